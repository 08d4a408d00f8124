/*
 * Gson shape of the province file: a province name, then CityBean entries, each with a name and a
 * list of area strings. The JSON key is city even though the getter is getCityList, and the field
 * name is what Gson matches.
 */
package com.tf.chatforum.ui.bean;

import java.util.List;

/** One province of the province.json asset: its name and its cities, each with its areas. The picker shows the name. */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
