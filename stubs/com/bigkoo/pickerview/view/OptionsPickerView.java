// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): one to three linked
// NumberPicker wheels (levels 2 and 3 follow the level above); returnData() reports the chosen indices.
// Item text: the item's getPickerViewText() when it has one, else toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        initViews();
        callCustomListener();
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        mWheelContainer.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2Items != null ? addWheel() : null;
        wheel3 = options3Items != null ? addWheel() : null;
        fill(wheel1, options1Items, 0);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshLevel2(0);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshLevel3(0);
                }
            });
        }
        refreshLevel2(0);
    }

    /** Sets the wheels' positions (1 to 3 indices). */
    public void setSelectOptions(int... options) {
        if (wheel1 == null) return;
        if (options.length > 0) wheel1.setValue(clamp(options[0], wheel1));
        refreshLevel2(options.length > 1 ? options[1] : 0);
        if (options.length > 2 && wheel3 != null) wheel3.setValue(clamp(options[2], wheel3));
    }

    private void refreshLevel2(int select) {
        if (wheel2 == null) return;
        fill(wheel2, sub(options2Items, wheel1.getValue()), select);
        refreshLevel3(0);
    }

    private void refreshLevel3(int select) {
        if (wheel3 == null) return;
        List<List<T>> level = sub(options3Items, wheel1.getValue());
        fill(wheel3, sub(level, wheel2.getValue()), select);
    }

    private static <E> List<E> sub(List<? extends List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static int clamp(int value, NumberPicker wheel) {
        return Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value));
    }

    private void fill(NumberPicker wheel, List<?> items, int select) {
        String[] texts;
        if (items == null || items.isEmpty()) {
            texts = new String[]{""};
        } else {
            texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) texts[i] = textOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(texts.length - 1, select)));
    }

    static String textOf(Object item) {
        if (item == null) return "";
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    /** Current indices of the wheels (0 for a missing wheel or an empty level). */
    public int[] getCurrentItems() {
        return new int[]{
                wheel1 == null ? 0 : wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(),
                wheel3 == null ? 0 : wheel3.getValue()};
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener == null || wheel1 == null || options1Items == null || options1Items.isEmpty()) {
            return;
        }
        int[] c = getCurrentItems();
        mPickerOptions.optionsSelectListener.onOptionsSelect(c[0], c[1], c[2], clickView);
    }
}
