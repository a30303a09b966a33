package com.github.appintro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Property;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.allyants.draggabletreeview.DraggableTreeView;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Kryo$DefaultInstantiatorStrategy$1;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.ListReferenceResolver;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.datepicker.Month;
import com.hendraanggrian.recyclerview.widget.ExpandableRecyclerView;
import com.hendraanggrian.recyclerview.widget.ExpandableRecyclerView$a$a;
import com.skydoves.balloon.Balloon;

import de.javakaffee.kryoserializers.GregorianCalendarSerializer;

import eu.galsano.ubktouch.model.FaqButton;

import io.paperdb.KeyLocker;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Map;

import unnamed.StringCodes;
import unnamed.Requests;
import unnamed.TreeAdapter;
import unnamed.ChipGuard;
import unnamed.SpanGuard;
import unnamed.InvokeGuard;
import unnamed.IdNameGuard;
import unnamed.ActivityGuard;
import unnamed.IconIds;
import unnamed.ClockGuard;
import unnamed.DelegateHolder;
import unnamed.PickerGuard;
import unnamed.Delegate;
import unnamed.ItemStateGuard;
import unnamed.SparseGuard;
import unnamed.Product;
import unnamed.ItemGroup;
import unnamed.SubMenuGuard;
import unnamed.Factories$ContextFactory;
import unnamed.ContextGuard;
import unnamed.FloatNameGuard;
import unnamed.WidthGuard;
import unnamed.StringIds;
import unnamed.TargetGuard;
import unnamed.FlagHolder;
import unnamed.RequestGuard;
import unnamed.ItemState;
import unnamed.StyleableIds;
import unnamed.MonthHolder;
import unnamed.NamedInvoker;
import unnamed.MapGuard;
import unnamed.PreferenceGuard;
import unnamed.SavedStateGuard;
import unnamed.ResultGuard;
import unnamed.ItemHolder;
import unnamed.StrokeNameGuard;
import unnamed.ScaleGuard;
import unnamed.ActivityHelper;
import unnamed.ScrollGuard;
import unnamed.Item;
import unnamed.LayoutIds;
import unnamed.DitherGuard;
import unnamed.SpanMeasurer;
import unnamed.DirectionGuard;
import unnamed.ArrayStringGuard;
import unnamed.Container;
import unnamed.Container$Child;
import unnamed.IconGuard;
import unnamed.MonthGuard;
import unnamed.FragmentStateGuard;
import unnamed.DelegateGuard;
import unnamed.ItemsGuard;
import unnamed.TreeGuard;
import unnamed.PopupGuard;
import unnamed.DimensionGuard;
import unnamed.CalendarGuard;
import unnamed.TraceGuard;
import unnamed.BadgeGuard;
import unnamed.TouchGuard;
import unnamed.LayoutNameGuard;
import unnamed.SkipGuard;
import unnamed.TreeItem;
import unnamed.AdapterGuard;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "com.github.appintro";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.github.appintro";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "6.0.0";
    public static int seed = -18;

    // Each accessor below only acts when its guard check passes; otherwise it returns a default value.

    public static int getScale(Object o) {
        if (ScaleGuard.check() >= 0) {
            return ((BigDecimal) o).scale();
        }
        return 0;
    }

    public static Delegate getDelegate(Object holder) {
        return DelegateGuard.check() <= 0 ?
            ((DelegateHolder) holder).delegate : null;
    }

    public static boolean isAutoDismiss(Object builder) {
        return ListReferenceResolver._ۛ۠ۤ() < 0 ?
            ((Balloon.b) builder).a_17 : false;
    }

    public static int getIconResId() {
        return IconGuard.check() <= 0 ?
            IconIds.icon : 0;
    }

    public static void setPropertyValue(Object prop, Object target, Object value) {
        if (KeyLocker._ۢ۠ۜ() >= 0)
            ((Property) prop).set(target, value);
    }

    public static Product createFromContext(Object factory, Object context) {
        return ContextGuard.check() > 0 ?
            ((Factories$ContextFactory) factory).create((Context) context) : null;
    }

    public static float getBadgeOffset(Object obj) {
        return BadgeGuard.check() < 0 ?
            ((BadgeDrawable) obj).g : 0f;
    }

    public static String getFloatMethodName() {
        return FloatNameGuard.check() >= 0 ?
            "getFloat" : null;
    }

    public static int getPlaceholderColor() {
        return StringCodes.codeOf("\u06e1\u06e6\u06e7") ^ 0xffe55091;
    }

    public static String getStrokeWidthName() {
        return StrokeNameGuard.check() >= 0 ?
            "strokeWidth" : null;
    }

    public static Object getSparseValue(Object obj, int key) {
        return SparseGuard.check() >= 0 ?
            ((SparseArray) obj).get(key) : null;
    }

    public static void setTouchListener(Object obj, Object listener) {
        if (TouchGuard.check() < 0)
            ((ViewGroup) obj).setOnTouchListener((View.OnTouchListener) listener);
    }

    public static String getRightSubMenuPrefix() {
        return SubMenuGuard.check() > 0 ?
            "RIGHT_SUB_MENU_" : null;
    }

    public static ExpandableRecyclerView.a getOuterAdapter(Object holder) {
        return AdapterGuard.check() < 0 ?
            ((ExpandableRecyclerView$a$a) holder).this$0 : null;
    }

    public static String getIdName() {
        return IdNameGuard.check() >= 0 ?
            "id" : null;
    }

    public static void setFlag(Object obj, boolean isEnabled) {
        if (FaqButton.check() >= 0)
            ((FlagHolder) obj).setFlag(isEnabled);
    }

    public static void setDither(Object obj, boolean isEnabled) {
        if (DitherGuard.check() >= 0)
            ((Drawable) obj).setDither(isEnabled);
    }

    public static int[] getSavedIntArray(Object holder) {
        return SavedStateGuard.check() <= 0 ?
            ((StaggeredGridLayoutManager.SavedState) holder).b_2 : null;
    }

    public static Object invokeNamed(Object target, Object name, Object arg) {
        return InvokeGuard.check() > 0 ?
            NamedInvoker.invoke(target, (String) name, arg) : null;
    }

    public static String getLayoutDescriptionName() {
        return LayoutNameGuard.check() < 0 ?
            "LayoutDescription" : null;
    }

    public static int getCount(Object layout) {
        return DelegateGuard.check() < 0 ?
            ((GridLayout) layout).d() : 0;
    }

    public static Object getFragmentState(Object holder) {
        return FragmentStateGuard.check() > 0 ?
            ((Fragment.d) holder).d : null;
    }

    public static int getTextDirection(Object obj) {
        return DirectionGuard.check() < 0 ?
            ((TextView) obj).getLayoutDirection() : 0;
    }

    public static Object putMapEntry(Object map, Object key, Object value) {
        return MapGuard.check() > 0 ?
            ((Map) map).put(key, value) : null;
    }

    public static float applyDimension(int unit, float value, Object metrics) {
        return DimensionGuard.check() >= 0 ?
            TypedValue.applyDimension(unit, value, (DisplayMetrics) metrics) : 0f;
    }

    public static void attachView(Object treeView, Object container, Object item) {
        if (DimensionGuard.check() > 0)
            ((DraggableTreeView) treeView).d((LinearLayout) container, (TreeItem) item);
    }

    public static void abortScroll(Object obj) {
        if (ScrollGuard.check() > 0)
            ((OverScroller) obj).abortAnimation();
    }

    public static Class getValueType(Object obj) {
        return DimensionGuard.check() >= 0 ?
            ((Kryo$DefaultInstantiatorStrategy$1) obj).val$type : null;
    }

    public static Requests.Info getRequestInfo(Object holder) {
        return RequestGuard.check() < 0 ?
            ((Requests.Entry) holder).info : null;
    }

    public static String toArrayString(Object array) {
        return ArrayStringGuard.check() <= 0 ?
            Arrays.toString((Object[]) array) : null;
    }

    public static Month getMonth(Object holder) {
        return MonthGuard.check() >= 0 ?
            ((MonthHolder) holder).month : null;
    }

    public static int getPopupHeaderLayoutRes() {
        return PopupGuard.check() <= 0 ?
            LayoutIds.abc_popup_menu_header_item_layout : 0;
    }

    public static void applyActivity(Object activity) {
        if (ActivityGuard.check() < 0)
            ActivityHelper.apply((Activity) activity);
    }

    public static void writeCalendar(Object kryoSerializer, Object kryo, Object output, Object calendar) {
        if (CalendarGuard.check() >= 0)
            ((GregorianCalendarSerializer) kryoSerializer).write((Kryo) kryo, (Output) output, (GregorianCalendar) calendar);
    }

    public static String getSubListClassName() {
        return FieldAccess._ۖ۬ۜ() > 0 ?
            "java.util.ArrayList$SubList" : null;
    }

    public static String getPreferenceKeyExtra() {
        return PreferenceGuard.check() > 0 ?
            "eu.example.ubktouch.INTENT_EXTRA_PREFERENCE_KEY" : null;
    }

    public static Container getOwner(Object holder) {
        return ArrayStringGuard.check() <= 0 ?
            ((Container$Child) holder).this$0 : null;
    }

    public static void setMinWidth(Object obj, int minWidth) {
        if (WidthGuard.check() <= 0)
            ((View) obj).setMinimumWidth(minWidth);
    }

    public static long skipBytes(Object obj, long n) throws IOException {
        return SkipGuard.check() < 0 ?
            ((InputStream) obj).skip(n) : 0L;
    }

    public static TreeAdapter getTreeAdapter(Object treeView) {
        return TreeGuard.check() > 0 ?
            ((DraggableTreeView) treeView).a : null;
    }

    public static int getChipEnsureMinTouchTargetSizeAttr() {
        return ChipGuard.check() <= 0 ?
            StyleableIds.Chip_ensureMinTouchTargetSize : 0;
    }

    public static ItemState getItemState(Object holder) {
        return ItemStateGuard.check() < 0 ?
            ((ItemHolder) holder).state : null;
    }

    public static int getInvalidFormatExampleRes() {
        return PickerGuard.check() < 0 ?
            StringIds.mtrl_picker_invalid_format_example : 0;
    }

    public static void setActivityResult(Object activity, int resultCode, Object data) {
        if (ResultGuard.check() < 0)
            ((Activity) activity).setResult(resultCode, (Intent) data);
    }

    public static int measureSpan(Object manager, int first, int second) {
        return SpanGuard.check() > 0 ?
            ((SpanMeasurer) manager).measure(first, second) : 0;
    }

    public static StringBuffer getTraceBuffer(Object obj) {
        return TraceGuard.check() > 0 ?
            ((KryoException) obj).trace : null;
    }

    public static Object getFragmentTarget(Object holder) {
        return TargetGuard.check() >= 0 ?
            ((Fragment.d) holder).c_3 : null;
    }

    public static Item[] getItems(Object holder) {
        return ItemsGuard.check() > 0 ?
            ((ItemGroup) holder).items : null;
    }

    public static int[] getClockFaceViewStyleable() {
        return ClockGuard.check() >= 0 ?
            StyleableIds.ClockFaceView : null;
    }
}
