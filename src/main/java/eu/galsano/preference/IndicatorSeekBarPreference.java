/*
 * Wraps an IndicatorSeekBar slider as a preference and hands most of its value handling to an
 * IndicatorSeekBarPreferenceControllerDelegate. init picks one of four layouts from the
 * seekBarLayout attribute, creates the delegate, registers this object as its view-state, persist
 * and change listener, and loads range values from XML; onAttached then gives the delegate the
 * key. Each bind passes the item view to the delegate and, when deactivated, disables the slider
 * and its value view. Values come back through persistInt, which skips unchanged values, and
 * through onChange, which consults the preference's change listener.
 */
package eu.galsano.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.warkiz.widget.IndicatorSeekBar;

import androidx.preference.PreferenceViewHolder;

public class IndicatorSeekBarPreference extends AdvancedPreference implements View.OnClickListener, IndicatorSeekBarPreferenceControllerDelegate.ViewStateListener, PersistValueListener, ChangeValueListener {
    /**
     * Declares its own flag, which hides the activate field inherited from AdvancedPreference;
     * onBindViewHolder reads this copy to decide whether the slider is enabled.
     */
    private boolean activate = true;
    /**
     * Passed to the delegate on each bind; activate sets it true and both deactivate methods set
     * it false.
     */
    private boolean disableClick = true;
    private IndicatorSeekBarPreferenceControllerDelegate controllerDelegate;

    public static final int DEFAULT_LAYOUT = 0;
    public static final int TICK_LAYOUT_ELEVEN = 1;
    public static final int ORIGPOINT_LAYOUT = 2;
    public static final int TICK_LAYOUT_SIX = 3;
    /**
     * Read once in init. Only these four codes have layouts, and any other value falls back to the
     * default one.
     */
    private int seekBarLayout;

    public IndicatorSeekBarPreference(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public IndicatorSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public IndicatorSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public IndicatorSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void deactivate(View.OnClickListener listener) {
        super.deactivate(listener);
        activate = false;
        disableClick = false;
    }

    /**
     * Applies the base deactivation with the given listener but, unlike deactivate, leaves the
     * slider enabled.
     */
    public void deactivateButKeepSliderOn(View.OnClickListener listener) {
        super.deactivate(listener);
        activate = true;
        disableClick = false;
    }

    @Override
    public void activate() {
        super.activate();
        activate = true;
        disableClick = true;
    }

    @Override
    public void init(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.GalsanoPreference, defStyle, defStyleRes);
        seekBarLayout = attributes.getInt(R.styleable.GalsanoPreference_seekBarLayout, DEFAULT_LAYOUT);

        switch (seekBarLayout) {
            case DEFAULT_LAYOUT:
            default:
                setLayoutResource(R.layout.indicator_seekbar_default);
                break;
            case TICK_LAYOUT_ELEVEN:
                setLayoutResource(R.layout.indicator_seekbar_tick_eleven);
                break;
            case ORIGPOINT_LAYOUT:
                setLayoutResource(R.layout.indicator_seekbar_orig_point);
                break;
            case TICK_LAYOUT_SIX:
                setLayoutResource(R.layout.indicator_seekbar_tick_six);
                break;
        }
        // The delegate is built after the layout is chosen, and the typed array is recycled only
        // after all reading is done.
        controllerDelegate = new IndicatorSeekBarPreferenceControllerDelegate(getContext(), false);
        controllerDelegate.setViewStateListener(this);
        controllerDelegate.setPersistValueListener(this);
        controllerDelegate.setChangeValueListener(this);
        controllerDelegate.loadValuesFromXml(attributeSet);
        attributes.recycle();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // The key is handed over here rather than in init, once the preference is attached.
        controllerDelegate.setKey(getKey());
    }

    public void setInitialValue(int value) {
        controllerDelegate.setCurrentValue(value);
    }

    /**
     * seekBarView is null until the first bind, and in that case only the delegate's stored value
     * changes.
     */
    public void setInitialValueAndUpdateUi(int value) {
        controllerDelegate.setCurrentValue(value);
        IndicatorSeekBar seekBarView = controllerDelegate.seekBarView;
        if (seekBarView != null) {
            seekBarView.setProgress(value);
        }
    }

    public void setInterval(int interval) {
        controllerDelegate.setInterval(interval);
    }

    public int getInterval() {
        return controllerDelegate.getInterval();
    }

    public void setMinValue(int minValue) {
        controllerDelegate.setMinValue(minValue);
    }

    public int getMinValue() {
        return controllerDelegate.getMinValue();
    }

    public void setMaxValue(int maxValue) {
        controllerDelegate.setMaxValue(maxValue);
    }

    public int getMaxValue() {
        return controllerDelegate.getMaxValue();
    }

    /**
     * Widens the protected base method to public so that outside code can force a rebind.
     */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The RecyclerView will not recycle this holder for other rows.
        holder.setIsRecyclable(false);
        View itemView = holder.itemView;
        controllerDelegate.onBind(itemView, disableClick);

        if (!activate) {
            View seekbar = itemView.findViewById(R.id.seekbar);
            if (seekbar != null) {
                seekbar.setEnabled(false);
            }
            View seekBarValue = itemView.findViewById(R.id.seekbar_value);
            if (seekBarValue != null) {
                seekBarValue.setEnabled(false);
                seekBarValue.setClickable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick();
        controllerDelegate.onClick(v);
    }

    @Override
    public boolean persistInt(int value) {
        // Writes only when the value differs from what is stored, using -1 as the default when
        // nothing is stored. For example, stored 40 and value 40 returns false and writes nothing,
        // and a first value of -1 is likewise never written.
        if (getPersistedInt(-1) != value) {
            return super.persistInt(value);
        }
        return false;
    }

    public void setSeekLiveValueListener(SeekLiveValueListener seekLiveValueListener) {
        // Set straight on the delegate's field.
        controllerDelegate.seekLiveValueListener = seekLiveValueListener;
    }

    @Override
    public boolean onChange(int value) {
        // Returns the change listener's verdict, so a listener that returns false can reject the
        // new value.
        return callChangeListener(value);
    }
}
