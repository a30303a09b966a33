/*
 * Puts a full-screen overlay on the window manager and turns one touch on it into a confirmation
 * dialog that can send a gesture request to AccessibleService. The constructor builds the overlay
 * with a centered text and adds it. FullScreenTriggerView records the point and time on
 * ACTION_DOWN, and on ACTION_UP it builds a message, a title and three buttons and shows the
 * dialog. The send action packs tag, label, message, the down point, a point one pixel further,
 * and a duration into an Intent, starts the service, and passes the trigger to OverlayCloser. Most
 * static helpers check a value from another class, then either cast and use their argument or
 * return a fixed null, 0 or false.
 */
package eu.galsano.ubktouch.ui.trigger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.motion.widget.MotionHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.allyants.draggabletreeview.DraggableTreeView$e;
import com.allyants.draggabletreeview.MenuEditCoordFullScreen;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.CollectionSerializer;
import com.esotericsoftware.kryo.serializers.DefaultArraySerializers;
import com.github.appintro.R;
import com.github.appintro.internal.LogHelperKt;
import com.github.appintro.internal.viewpager.ViewPagerTransformer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.Month;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.TimePickerView;

import de.javakaffee.kryoserializers.CollectionsSingletonSetSerializer;

import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.service.AccessibleService;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsMain;

import io.paperdb.Book;
import io.paperdb.PaperTable;

import it.sephiroth.android.library.numberpicker.NumberPicker;
import it.sephiroth.android.library.xtooltip.Tooltip;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActionAccess;
import unnamed.AnchorGate;
import unnamed.AnnotationNameGate;
import unnamed.ArrayGate;
import unnamed.ButtonNameGate;
import unnamed.CalendarDimenGate;
import unnamed.CallbackGate;
import unnamed.CallbackOwner;
import unnamed.CallbackOwner$Callback;
import unnamed.CellGate;
import unnamed.ChildAdder;
import unnamed.CollectionCopyGate;
import unnamed.ColorApplier;
import unnamed.ColorLookup;
import unnamed.ContainerLabelGate;
import unnamed.ContextAccess;
import unnamed.DataRecord;
import unnamed.DateTimeGate;
import unnamed.DescriptorGate;
import unnamed.DialogAction;
import unnamed.DialogShower;
import unnamed.DownYAccess;
import unnamed.DrawableHolder;
import unnamed.DrawableStateGate;
import unnamed.DurationExtra;
import unnamed.ElapsedAccess;
import unnamed.EndXExtra;
import unnamed.EndYExtra;
import unnamed.EntryGate;
import unnamed.EntryTable;
import unnamed.EventXReader;
import unnamed.EventYReader;
import unnamed.FlagGate;
import unnamed.GestureAction;
import unnamed.GestureNameGate;
import unnamed.GravitySetter;
import unnamed.HostAccess;
import unnamed.HostComponent;
import unnamed.HostComponent$Child;
import unnamed.IndexHolder;
import unnamed.Initializer;
import unnamed.InsetGate;
import unnamed.IntBoxer;
import unnamed.IntExtraPutter;
import unnamed.IntSource;
import unnamed.IntTable;
import unnamed.IntentActionSetter;
import unnamed.KeyDecoder;
import unnamed.LabelExtra;
import unnamed.LayoutParamsSetter;
import unnamed.LineEndGate;
import unnamed.LongBoxer;
import unnamed.LongExtraPutter;
import unnamed.MarginSetter;
import unnamed.MaterialDimens;
import unnamed.MaterialStyleables;
import unnamed.MaterialStyles;
import unnamed.MathAccess;
import unnamed.MenuPresenterGate;
import unnamed.MessageAccess;
import unnamed.MessageExtra;
import unnamed.MonthGate;
import unnamed.MotionEvents;
import unnamed.MotionHelperGate;
import unnamed.Node;
import unnamed.NodeGate;
import unnamed.NodeHolder;
import unnamed.NumberPickerGate;
import unnamed.OrientationSetter;
import unnamed.OverlayCloser;
import unnamed.OverlayParams;
import unnamed.PaddingSetter;
import unnamed.PlacementGate;
import unnamed.PopupContextGate;
import unnamed.QueryRecord;
import unnamed.QueryRecordGate;
import unnamed.QueryRecordHolder;
import unnamed.RecordGate;
import unnamed.RecordHolder;
import unnamed.ReferenceGate;
import unnamed.ReferenceHolder;
import unnamed.ResourcesAccess;
import unnamed.RippleGate;
import unnamed.ScaledValue;
import unnamed.ScaledValueGate;
import unnamed.ScrollLabelGate;
import unnamed.ServiceStarter;
import unnamed.SingletonSetGate;
import unnamed.SliderStyleGate;
import unnamed.SpanGate;
import unnamed.StartXExtra;
import unnamed.StartYExtra;
import unnamed.StringExtraPutter;
import unnamed.StringLookup;
import unnamed.SwitchableItem;
import unnamed.TagAccess;
import unnamed.TagExtra;
import unnamed.TargetPowerGate;
import unnamed.TextDirectionGate;
import unnamed.TextGravitySetter;
import unnamed.TextSetter;
import unnamed.TextSizeSetter;
import unnamed.TextViewGate;
import unnamed.TextViewHolder;
import unnamed.TimePickerGate;
import unnamed.TimeSource;
import unnamed.TriggerViewAccess;
import unnamed.UniqueIdGate;
import unnamed.ViewColorApplier;
import unnamed.ViewContextAccess;
import unnamed.ViewPositioner;
import unnamed.VisibleRectGate;
import unnamed.WindowAccess;
import unnamed.WindowViewAdder;
import unnamed.WindowViewRemover;

public class TriggerFullScreen {
    public static int sentinel = -97;
    public final String tag;
    public final Context context;
    public final String label;
    public final String message;
    public FullScreenTriggerView overlayView;

    /**
     * All four fields are stored before any early return, so they hold their values even when no
     * overlay gets created.
     */
    public TriggerFullScreen(Context context, String label, String message, String tag) {
        this.context = context;
        this.label = label;
        this.message = message;
        this.tag = tag;

        final WindowManager windowManager = WindowAccess.getWindowManager(null, context);
        // Without a window manager the constructor stops here: no view is added and overlayView
        // stays null.
        if (windowManager == null) return;

        // Define the layout parameters
        final WindowManager.LayoutParams params = OverlayParams.create(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                -1,
                -1,
                -1,
                552
        );

        // Create the full screen overlay view
        final FullScreenTriggerView view = new FullScreenTriggerView(context);
        // The outer view is a vertical LinearLayout that fills its parent and centers its
        // children, so the single TextView sits in the middle horizontally.
        OrientationSetter.setOrientation(view, LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        LayoutParamsSetter.setLayoutParams(
                view,
                layoutParams
        );
        GravitySetter.setGravity(view, Gravity.CENTER);

        // Create the TextView to be displayed
        final TextView textView = new TextView(context);
        // The text comes from a string resource of the context and is centered inside its own
        // bounds with 50 units of padding on every side.
        TextSizeSetter.setTextSize(textView, 25);
        TextSetter.setText(textView, StringLookup.getString(context, 2131755161));
        TextGravitySetter.setGravity(textView, Gravity.CENTER);
        PaddingSetter.setPadding(textView, 50, 50, 50, 50);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A top margin of 800 pixels pushes the text well below the vertical center that the outer
        // gravity would otherwise give it.
        MarginSetter.setMargins(lp, 0, 800, 0, 0);
        Tooltip._ۖۤۦۥ(textView, lp);
        ColorApplier.apply(textView, ColorLookup.getColor(ResourcesAccess.getResources(context), android.R.color.darker_gray));

        // Add the TextView to the outer full screen view
        ChildAdder.addView(view, textView);

        // Add the outer fullscreen view to window manager
        ViewColorApplier.apply(view, 1070518015);
        // overlayView is assigned only after the add call returns, so it refers to the view that
        // was handed to the window manager.
        WindowViewAdder.addView(windowManager, view, params);
        overlayView = view;
    }

    /**
     * Casts holder to NodeHolder and reads node only while NodeGate.level() is negative; otherwise
     * it returns null and the argument is never cast.
     */
    public static Node nodeOf(Object holder) {
        return NodeGate.level() < 0 ? ((NodeHolder) holder).node : null;
    }

    /**
     * Calls b() on the tab only when R's check returns a negative value; otherwise the call does
     * nothing.
     */
    public static void callTab(Object tab) {
        if (R._ۨ۟ۨ() < 0) {
            ((TabLayout.g) tab).b();
        }
    }

    /**
     * Returns the quoted text itself when GestureNameGate.level() is zero or more, else null; no
     * class name is computed here.
     */
    public static String gestureRecognizerName() {
        return GestureNameGate.level() >= 0 ? "UIGestureRecognizer::class.java.simpleName" : null;
    }

    /**
     * Returns false without casting whenever MenuPresenterGate.level() is zero or negative.
     */
    public static boolean callMenuPresenter(Object presenter) {
        return MenuPresenterGate.level() > 0 ? ((ActionMenuPresenter) presenter).e() : false;
    }

    public static TextDirectionHeuristic firstStrongRtl() {
        return TextDirectionGate.level() <= 0 ? TextDirectionHeuristics.FIRSTSTRONG_RTL : null;
    }

    /**
     * The result is KeyDecoder's value for the given string with the fixed mask XORed in, so it
     * depends entirely on what toInt returns.
     */
    public static int decodedValue() {
        return 0xffe56381 ^ KeyDecoder.toInt("\u06dc\u06e5\u06e1");
    }

    /**
     * The serializer, Kryo, Output and Set casts happen only while SingletonSetGate.level() is
     * negative; otherwise nothing is written.
     */
    public static void writeSingletonSet(Object serializer, Object kryo, Object output, Object set) {
        if (SingletonSetGate.level() < 0) {
            ((CollectionsSingletonSetSerializer) serializer).write((Kryo) kryo, (Output) output, (Set) set);
        }
    }

    /**
     * Falls back to 0 when the check is negative, so a result of 0 does not tell the fallback
     * apart from a source whose value is 0.
     */
    public static int readIntSource(Object source) {
        return MenuEditCoordFullScreen._ۚۤۚ() >= 0 ? ((IntSource) source).value() : 0;
    }

    public static String globalVisibleRectLabel() {
        return VisibleRectGate.level() < 0 ? "globalVisibleRect: " : null;
    }

    /**
     * Sets the switch only when the check is zero or negative; otherwise the call does nothing.
     */
    public static void setSwitchChecked(Object view, boolean checked) {
        if (ViewPagerTransformer._ۤۥۡ() <= 0) {
            ((SwitchCompat) view).setChecked(checked);
        }
    }

    public static boolean motionHelperFlag(Object helper) {
        return MotionHelperGate.level() < 0 ? ((MotionHelper) helper).c : false;
    }

    /**
     * With SpanGate.level() below zero the result is 0 for every position instead of the lookup's
     * answer.
     */
    public static int spanValue(Object lookup, int position) {
        return SpanGate.level() >= 0 ? ((GridLayoutManager.b) lookup).f(position) : 0;
    }

    public static String buttonClassName() {
        return ButtonNameGate.level() >= 0 ? "android.widget.Button" : null;
    }

    public static String uniqueIdMessage() {
        return UniqueIdGate.level() < 0 ? ": Must specify unique android:id, android:tag, or have a parent with an id for "
                : null;
    }

    public static float scaledValueOf(Object holder) {
        return ScaledValueGate.level() >= 0 ? ((ScaledValue) holder).value : 0.0F;
    }

    /**
     * Shares TargetPowerGate with isPowerSaveMode below; both use the argument only when its level
     * is zero or less.
     */
    public static Fragment targetFragmentOf(Object fragment) {
        return TargetPowerGate.level() <= 0 ? ((Fragment) fragment).getTargetFragment() : null;
    }

    public static Object entryValue(Object entry) {
        return EntryGate.level() > 0 ? ((EntryTable.Entry) entry).value : null;
    }

    public static String voidDescriptorSuffix() {
        return DescriptorGate.level() >= 0 ? ";)V" : null;
    }

    /**
     * Forwards view and position to the anchor info only when AnchorGate.level() is negative.
     */
    public static void applyToView(Object info, Object view, int position) {
        if (AnchorGate.level() < 0) {
            ((LinearLayoutManager.a) info).c((View) view, position);
        }
    }

    public static String scrollPositionLabel() {
        return ScrollLabelGate.level() > 0 ? " scrollPosition=" : null;
    }

    public static String invisibleTypeAnnotationsName() {
        return AnnotationNameGate.level() > 0 ? "RuntimeInvisibleTypeAnnotations" : null;
    }

    public static TextView textViewOf(Object holder) {
        return TextViewGate.level() > 0 ? ((TextViewHolder) holder).textView : null;
    }

    public static int sliderStyle() {
        return SliderStyleGate.level() <= 0 ? MaterialStyles.Widget_MaterialComponents_Slider : 0;
    }

    public static int[] drawableStateOf(Object button) {
        return DrawableStateGate.level() <= 0 ? ((CompoundButton) button).getDrawableState() : null;
    }

    public static Drawable drawableOf(Object holder) {
        return Book.ۥۨ۠() > 0 ? ((DrawableHolder) holder).drawable : null;
    }

    public static DataRecord recordOf(Object holder) {
        return RecordGate.level() <= 0 ? ((RecordHolder) holder).record : null;
    }

    /**
     * When ArrayGate.level() is zero or less this returns null, not an array, so callers must
     * handle null.
     */
    public static Object[] toArray(Object collection, Object array) {
        return ArrayGate.level() > 0 ? ((Collection) collection).toArray((Object[]) array) : null;
    }

    /**
     * Copies through Kryo's CollectionSerializer only when CollectionCopyGate.level() is zero or
     * less, else null.
     */
    public static Collection copyCollection(Object serializer, Object kryo, Object collection) {
        return CollectionCopyGate.level() <= 0 ? ((CollectionSerializer) serializer).copy((Kryo) kryo, (Collection) collection) : null;
    }

    /**
     * Reads the end offset of a StaticLayout line only while LineEndGate.level() is negative;
     * otherwise returns 0 for any line.
     */
    public static int lineEndOf(Object layout, int line) {
        return LineEndGate.level() < 0 ? ((StaticLayout) layout).getLineEnd(line) : 0;
    }

    public static int heldIndex(Object holder) {
        return StringLookup.level() > 0 ? ((IndexHolder) holder).index : 0;
    }

    public static int calendarNavigationHeight() {
        return CalendarDimenGate.level() >= 0 ? MaterialDimens.mtrl_calendar_navigation_height : 0;
    }

    /**
     * The ripple color is applied only when RippleGate.level() is zero or less.
     */
    public static void setRippleColor(Object button, Object color) {
        if (RippleGate.level() <= 0) {
            ((MaterialButton) button).setRippleColor((ColorStateList) color);
        }
    }

    public static int cellNumber(Object cell) {
        return CellGate.level() <= 0 ? ((IntTable.Cell) cell).number : 0;
    }

    public static Context popupContextOf(Object spinner) {
        return PopupContextGate.level() <= 0 ? ((AppCompatSpinner) spinner).getPopupContext() : null;
    }

    /**
     * Reads settingsContentView from ActivitySettingsMain only while WindowAccess.level() is
     * negative, else null.
     */
    public static View settingsViewOf(Object activity) {
        return WindowAccess.level() < 0 ? ((ActivitySettingsMain) activity).settingsContentView : null;
    }

    public static AtomicReference referenceOf(Object holder) {
        return ReferenceGate.level() < 0 ? ((ReferenceHolder) holder).reference : null;
    }

    /**
     * Returns the child's outer instance reference this$0 only while VisibleRectGate.level() is
     * negative.
     */
    public static HostComponent hostOf(Object child) {
        return VisibleRectGate.level() < 0 ? ((HostComponent$Child) child).this$0 : null;
    }

    public static void callInputLayout(Object layout) {
        if (MathAccess.level() <= 0) {
            ((TextInputLayout) layout).D();
        }
    }

    public static String queryLabel() {
        return QueryRecord.level() >= 0 ? ", mQuery: " : null;
    }

    /**
     * Reads Kryo's copyDepth when CallbackOwner.level() is zero or less; otherwise returns 0.
     */
    public static int copyDepthOf(Object kryo) {
        return CallbackOwner.level() <= 0 ? ((Kryo) kryo).copyDepth : 0;
    }

    public static NumberPicker numberPickerOf(Object listener) {
        return NumberPickerGate.level() >= 0 ? ((DraggableTreeView$e) listener).val$a : null;
    }

    /**
     * Sets the item flag only when FlagGate.level() is zero or more.
     */
    public static void setItemFlag(Object item, boolean flag) {
        if (FlagGate.level() >= 0) {
            ((SwitchableItem) item).setFlag(flag);
        }
    }

    public static String testPurchaseSku() {
        return ActionAccess.level() > 0 ? "android.test.purchased" : null;
    }

    public static String containerIdLabel() {
        return ContainerLabelGate.level() > 0 ? " mContainerId=#" : null;
    }

    /**
     * Runs Initializer.init only when EndYExtra.level() is zero or less.
     */
    public static void runInitializer() {
        if (EndYExtra.level() <= 0) {
            Initializer.init();
        }
    }

    public static int calendarItemInsetTopIndex() {
        return InsetGate.level() < 0 ? MaterialStyleables.MaterialCalendarItem_android_insetTop : 0;
    }

    public static String callbackText(Object callback) {
        return CallbackGate.level() >= 0 ? ((CallbackOwner$Callback) callback).val$c : null;
    }

    /**
     * Builds the OffsetDateTime only when DateTimeGate.level() is zero or less; in that branch
     * OffsetDateTime.of throws NullPointerException if any of the three parts is null.
     */
    public static OffsetDateTime offsetDateTimeOf(Object date, Object time, Object offset) {
        return DateTimeGate.level() <= 0 ? OffsetDateTime.of((LocalDate) date, (LocalTime) time, (ZoneOffset) offset) : null;
    }

    public static void placeView(Object positioner, Object view, int first, int second) {
        if (PlacementGate.level() >= 0) {
            ((ViewPositioner) positioner).place((View) view, first, second);
        }
    }

    /**
     * Passes value to the time picker listener only when TimePickerGate.level() is above zero.
     */
    public static void notifyTimePicker(Object listener, int value) {
        if (TimePickerGate.level() > 0) {
            ((TimePickerView.d) listener).a(value);
        }
    }

    public static QueryRecord queryRecordOf(Object holder) {
        return QueryRecordGate.level() <= 0 ? ((QueryRecordHolder) holder).queryRecord : null;
    }

    /**
     * Asks PowerManager for power-save mode only when TargetPowerGate.level() is zero or less;
     * otherwise it reports false.
     */
    public static boolean isPowerSaveMode(Object powerManager) {
        return TargetPowerGate.level() <= 0 ? ((PowerManager) powerManager).isPowerSaveMode() : false;
    }

    public static Month calendarMonthOf(Object constraints) {
        return MonthGate.level() < 0 ? ((CalendarConstraints) constraints).a : null;
    }

    /**
     * The window manager and overlay view are fetched again through accessors. Afterwards the
     * field is null, the same state as when the constructor returned early.
     */
    public void removeOverlay() {
        WindowViewRemover.removeView(WindowAccess.getWindowManager(null, ContextAccess.getContext(this)), TriggerViewAccess.getOverlayView(this));
        overlayView = null;
    }

    /**
     * Inner, non-static view, so each instance belongs to one TriggerFullScreen. downX, downY and
     * downTime are written on ACTION_DOWN and read back on ACTION_UP and by the send action.
     */
    public class FullScreenTriggerView extends LinearLayout {
        public int downX;
        public int downY;
        public long downTime;

        public FullScreenTriggerView(Context context) {
            super(context);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {

            switch (MotionEvents.getAction(event)) {
                case MotionEvent.ACTION_DOWN:
                    // Casting the float coordinates to int truncates the fraction; for example,
                    // 120.7 is stored as 120.
                    downX = (int) EventXReader.getX(event);
                    downY = (int) EventYReader.getY(event);
                    downTime = TimeSource.currentTime();
                    // Returning true on ACTION_DOWN claims the gesture, so Android keeps
                    // delivering this touch's events, including the ACTION_UP handled below.
                    return true;
                case MotionEvent.ACTION_UP:
                    final int finalX = (int) EventXReader.getX(event);
                    final int finalY = (int) EventYReader.getY(event);
                    // Elapsed press time is the current time minus the value PaperTable returns
                    // for this view; both message variants show it.
                    final long timeElapsedSinceDown = TimeSource.currentTime() - PaperTable._ۘ۟ۡ۫(this);

                    // The close action only passes the owning trigger to OverlayCloser and reports
                    // success; nothing is sent to the service.
                    DialogAction closeAction = new DialogAction() {
                        @Override
                        public boolean perform() {
                            OverlayCloser.close(HostAccess.getTrigger(ActionAccess.outerView(this)));
                            return true;
                        }
                    };

                    DialogAction sendAction = new DialogAction() {
                        @Override
                        public boolean perform() {

                            // Get components
                            final FullScreenTriggerView thisView = LogHelperKt._ۖۨۡ(this);
                            final TriggerFullScreen triggerFullScreen = HostAccess.getTrigger(thisView);
                            final Context context = ContextAccess.getContext(triggerFullScreen);
                            final String tag = TagAccess.getTag(triggerFullScreen);
                            final String label = DefaultArraySerializers._ۗۖ۬(triggerFullScreen);
                            final String message = MessageAccess.getMessage(triggerFullScreen);
                            final int triggerLocationX = TriggerViewAccess.getDownX(thisView);
                            final int triggerLocationY = DownYAccess.getDownY(thisView);
                            // The duration is read from this action object, not from the view's
                            // downTime field.
                            final long timeElapsedPressed = ElapsedAccess.getElapsed(this);

                            // Build the intent for the accessibility service
                            final Intent serviceIntent = IntentActionSetter.setAction(
                                    LongExtraPutter.putExtra(
                                            IntExtraPutter.putExtra(
                                                    IntExtraPutter.putExtra(
                                                            IntExtraPutter.putExtra(
                                                                    IntExtraPutter.putExtra(
                                                                            StringExtraPutter.putExtra(
                                                                                    StringExtraPutter.putExtra(
                                                                                            StringExtraPutter.putExtra(
                                                                                                    new Intent(
                                                                                                            context,
                                                                                                            AccessibleService.class
                                                                                                    ),
                                                                                                    TagExtra.key(),
                                                                                                    tag
                                                                                            ),
                                                                                            LabelExtra.key(),
                                                                                            label
                                                                                    ),
                                                                                    MessageExtra.key(),
                                                                                    message
                                                                            ),
                                                                            StartXExtra.key(),
                                                                            triggerLocationX
                                                                    ),
                                                                    StartYExtra.key(),
                                                                    triggerLocationY
                                                            ),
                                                            EndXExtra.key(),
                                                            triggerLocationX + 1
                                                    ),
                                                    EndYExtra.key(),
                                                    triggerLocationY + 1
                                            ),
                                            DurationExtra.key(),
                                            timeElapsedPressed
                                    ),
                                    GestureAction.value()
                            );

                            // startService can throw IllegalStateException when the app may not
                            // start a service; it is ignored so the overlay is still closed below.
                            try {
                                ServiceStarter.startService(context, serviceIntent);
                            } catch (IllegalStateException ignore) {
                            }

                            // Close overlay
                            OverlayCloser.close(HostAccess.getTrigger(LogHelperKt._ۖۨۡ(this)));
                            return true;
                        }
                    };

                    // A touch counts as a tap only if both axes moved less than 50 pixels. For
                    // example, down at (100, 200) and up at (130, 240) is a tap; up at (160, 200)
                    // moved 60 on x and counts as a swipe.
                    boolean didTouch = MathAccess.abs(TriggerViewAccess.getDownX(this) - finalX) < 50
                            && MathAccess.abs(DownYAccess.getDownY(this) - finalY) < 50;
                    String msg;
                    // The tap message gets four arguments: tag, down x, down y and elapsed time.
                    // The swipe message below gets six: tag, down x, final x, down y, final y and
                    // elapsed time.
                    if (didTouch) {
                        msg = FaqButton.format(StringLookup.getString(ViewContextAccess.getContext(this), 2131755917),
                                new Object[]{
                                        TagAccess.getTag(HostAccess.getTrigger(this)),
                                        IntBoxer.box(TriggerViewAccess.getDownX(this)),
                                        IntBoxer.box(DownYAccess.getDownY(this)),
                                        LongBoxer.box(timeElapsedSinceDown)
                                });
                    } else {
                        msg = FaqButton.format(StringLookup.getString(ViewContextAccess.getContext(this), 2131755916),
                                new Object[]{
                                        TagAccess.getTag(HostAccess.getTrigger(this)),
                                        IntBoxer.box(TriggerViewAccess.getDownX(this)),
                                        IntBoxer.box(finalX),
                                        IntBoxer.box(DownYAccess.getDownY(this)),
                                        IntBoxer.box(finalY),
                                        LongBoxer.box(timeElapsedSinceDown)
                                });
                    }

                    // Some strings come from the trigger's context and others from the view's, but
                    // the view was created with that same context in the constructor.
                    String title = StringLookup.getString(ContextAccess.getContext(HostAccess.getTrigger(this)), 2131755085);
                    String pButton = StringLookup.getString(ViewContextAccess.getContext(this), android.R.string.yes);
                    String nButton = StringLookup.getString(ViewContextAccess.getContext(this), 2131755801);
                    String noButton = StringLookup.getString(ContextAccess.getContext(HostAccess.getTrigger(this)), 2131755144);
                    // The first button is given sendAction, the middle button no action, and the
                    // last button closeAction.
                    DialogShower.show(
                            ContextAccess.getContext(HostAccess.getTrigger(this)),
                            title,
                            msg,
                            pButton,
                            sendAction,
                            nButton,
                            null,
                            noButton,
                            closeAction,
                            null,
                            null
                    );
                    // ACTION_UP returns false after showing the dialog; the stored down point
                    // stays as it is for the send action.
                    return false;
                // Moves and other actions return false and never update the stored point, so only
                // the down and up positions are compared.
                default:
                    return false;
            }
        }
    }
}
