/*
 * Declares an empty public class with no fields or methods.
 */
package com.tf.chatforum.api;

public class HttpManager {

}
