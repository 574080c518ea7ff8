package com.brimedex.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimedex.R;

/**
 * A number stepper: a minus button, the number and a plus button in a row. Each tap on minus or
 * plus moves the number by one and reports the old and new value to the OnValueChangeListener.
 * The number never goes below 0; a minus tap at 0 changes nothing and reports nothing.
 */
public class ElegantNumberButton extends LinearLayout {

    private static final int MIN_NUMBER = 0;

    private Button btnSubtract;
    private Button btnAdd;
    private TextView tvNumber;
    private int currentNumber = MIN_NUMBER;
    private OnValueChangeListener mListener;

    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    public ElegantNumberButton(Context context) {
        super(context);
        initView(context);
    }

    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_elegant_number_button, this, true);

        btnSubtract = findViewById(R.id.subtract_btn);
        btnAdd = findViewById(R.id.add_btn);
        tvNumber = findViewById(R.id.number_counter);

        if (!isInEditMode()) {
            tvNumber.setTypeface(Fonts.setMyriadpro(context));
        }
        tvNumber.setText(String.valueOf(currentNumber));

        btnSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentNumber > MIN_NUMBER) {
                    changeNumber(currentNumber - 1);
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentNumber < Integer.MAX_VALUE) {
                    changeNumber(currentNumber + 1);
                }
            }
        });
    }

    /**
     * Shows newValue and, when it differs from the current number, tells the listener.
     */
    private void changeNumber(int newValue) {
        int oldValue = currentNumber;
        currentNumber = newValue;
        tvNumber.setText(String.valueOf(currentNumber));
        if (mListener != null && oldValue != newValue) {
            mListener.onValueChange(this, oldValue, newValue);
        }
    }

    /**
     * The number shown, as text (e.g. "3").
     */
    public String getNumber() {
        return String.valueOf(currentNumber);
    }

    /**
     * Shows the given number. Text that is not a whole number, or a negative one, gives 0. The
     * listener hears of it like a step when the value changes, so a caller tracking the value
     * through the listener stays in step with what is shown (setNumber("0") after a save).
     */
    public void setNumber(String number) {
        int value;
        try {
            value = Integer.parseInt(number.trim());
        } catch (Exception e) {
            value = MIN_NUMBER;
        }
        if (value < MIN_NUMBER) {
            value = MIN_NUMBER;
        }
        changeNumber(value);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }
}
