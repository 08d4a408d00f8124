/*
 * Declares an empty class with no fields or methods.
 */
package com.tf.chatforum.base.rongyun;

public class CallExtensionModule {
}
