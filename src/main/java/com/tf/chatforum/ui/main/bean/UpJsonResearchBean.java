/*
 * Carries an id and a main_research text; ListQTypeAdapter shows only the main_research value in
 * its row.
 */
package com.tf.chatforum.ui.main.bean;

public class UpJsonResearchBean {
    /**
     * id : 1
     * main_research : 1
     */

    private int id;
    private String main_research;

    /**
     * Both fields are set together here, since no no-argument constructor is declared.
     */
    public UpJsonResearchBean(int id, String main_research) {
        this.id = id;
        this.main_research = main_research;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMain_research() {
        return main_research;
    }

    public void setMain_research(String main_research) {
        this.main_research = main_research;
    }

}
