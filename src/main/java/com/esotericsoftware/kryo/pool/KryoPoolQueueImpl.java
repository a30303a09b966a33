/*
 * Keeps Kryo instances in a caller-supplied queue and creates new ones from a factory when that
 * queue yields nothing. borrow and release both reach the queue through KryoHolder.queueOf(this);
 * run borrows an instance, runs a callback with it and returns it in a finally block; clear and
 * size also act on that queue. Most of the remaining static methods first ask a guard method for a
 * number and, depending on its sign, either perform one cast-and-call or field read or return a
 * fixed default of null, 0 or false. The guards differ in direction and strictness, so the default
 * branch can be the negative side for one method and the positive side for another.
 */
package com.esotericsoftware.kryo.pool;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Registration;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.util.IdentityMap;
import com.esotericsoftware.kryo.util.IdentityObjectIntMap;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.warkiz.widget.IndicatorSeekBar;

import eu.galsano.ubktouch.model.FaqButton;

import io.paperdb.DbStoragePlainFile;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Pattern;

import unnamed.StringDecoder;
import unnamed.KryoQueues;
import unnamed.SizeGuard;
import unnamed.RunnerGuard;
import unnamed.CommandGuard;
import unnamed.FragmentGuard;
import unnamed.LayoutAttrs;
import unnamed.KryoHolder;
import unnamed.BillingGuard;
import unnamed.ButtonGuard;
import unnamed.ResourceGuard;
import unnamed.ConcurrencyGuard;
import unnamed.ListGuard;
import unnamed.MarginGuard;
import unnamed.FilterHolder;
import unnamed.FilterHolder$Inner;
import unnamed.AttrIds;
import unnamed.CardStyleable;
import unnamed.DispatchGuard;
import unnamed.Dispatcher;
import unnamed.ConsumeGuard;
import unnamed.ToolbarGuard;
import unnamed.StringGuard;
import unnamed.BreadCrumbGuard;
import unnamed.MarginCheck;
import unnamed.MenuGuard;
import unnamed.KryoReleaser;
import unnamed.KryoFactoryGuard;
import unnamed.CounterGuard;
import unnamed.PatternHolder;
import unnamed.HandlerGuard;
import unnamed.HandlerHolder;
import unnamed.KryoReturner;
import unnamed.MenuItemIds;
import unnamed.FlatList;
import unnamed.ArrayHolder;
import unnamed.ParseGuard;
import unnamed.KryoPoller;
import unnamed.Detacher;
import unnamed.OuterGuard;
import unnamed.FabGuard;
import unnamed.ImageGuard;
import unnamed.ArrayGuard;
import unnamed.StrictGuard;
import unnamed.FileGuard;
import unnamed.FactoryHolder;
import unnamed.DetachGuard;
import unnamed.ViewIds;
import unnamed.EmptyGuard;
import unnamed.FilterGuard;
import unnamed.FieldGuard;
import unnamed.LongHolder;
import unnamed.FloatsGuard;
import unnamed.AttachGuard;
import unnamed.ViewGuard;
import unnamed.PagerGuard;

/**
 * A pool for {@link Kryo} instances, organised as a queue.
 */
public class KryoPoolQueueImpl implements KryoPool {

    /**
     * Only consulted when the queue gives back no instance, so a factory that is never needed is
     * never called.
     */
    public final KryoFactory factory;
    /**
     * Supplied by the caller and not copied; the pool adds no size limit of its own, so the queue
     * decides capacity and behaviour under concurrent use.
     */
    public final Queue<Kryo> queue;

    /**
     * Both arguments are stored as given, without null checks.
     */
    public KryoPoolQueueImpl(KryoFactory factory, Queue<Kryo> queue) {
        this.factory = factory;
        this.queue = queue;
    }

    /**
     * Takes a pooled instance, or creates a new one from the factory when the queue is empty.
     */
    @Override
    public Kryo borrow() {
        // The polled value is cast to Kryo; a null result is read as an empty queue, and control
        // falls through to create a fresh instance.
        Kryo kryo = (Kryo) KryoPoller.poll(KryoHolder.queueOf(this));
        if (kryo != null) {
            return kryo;
        }

        // A newly created instance is not put in the queue here; it only joins the pool if the
        // caller later releases it.
        return KryoFactoryGuard.create(FactoryHolder.factoryOf(this));
    }

    @Override
    public void release(final Kryo kryo) {
        // Returning an instance goes to the same queue that borrow polls, so a released instance
        // can be handed out by the next borrow.
        KryoReleaser.release(KryoHolder.queueOf(this), kryo);
    }

    @Override
    public <T> T run(KryoCallback<T> callback) {
        // The instance comes from Registration._۬ۥۦ with this pool rather than from borrow
        // directly; whatever it returns is what the finally block hands back.
        Kryo kryo = Registration._۬ۥۦ(this);
        try {
            return (T) RunnerGuard.execute(callback, kryo);
        } finally {
            // Runs in finally, so the instance is handed back even when the callback throws.
            KryoReturner.returnKryo(this, kryo);
        }
    }

    public void clear() {
        KryoQueues.clearQueue(KryoHolder.queueOf(this));
    }

    public int size() {
        // The count is computed by IdentityObjectIntMap._۠۫ۙ over the queue, not kept in a field,
        // so it reflects the queue's state at the time of the call.
        return IdentityObjectIntMap._۠۫ۙ(KryoHolder.queueOf(this));
    }

    public static boolean isStringEmpty(Object s) {
        // The && short-circuits: a negative guard returns false without touching s. Otherwise s
        // must be a String, or the cast throws ClassCastException; a null s throws
        // NullPointerException.
        return StringGuard.emptyCheck() >= 0 && ((String) s).isEmpty();
    }

    public static String revokePermissionCommand() {
        return CommandGuard.commandCheck() >= 0 ? "pm revoke " : null;
    }

    public static ListAdapter listAdapterOf(Object dialog) {
        return MenuGuard.adapterCheck() >= 0 ? ((AlertController.b) dialog).a_10 : null;
    }

    public static void detachFragment(Object fragment) {
        if (FragmentGuard.detachCheck() >= 0) {
            ((Fragment) fragment).performDetach();
        }
    }

    public static void deleteFile(Object file, Object key) {
        // The comparison is inverted compared with most methods here: the delete runs only when
        // the check is zero or negative.
        if (FileGuard.deleteCheck() <= 0) {
            ((DbStoragePlainFile) file).deleteIfExists((String) key);
        }
    }

    /**
     * There is no guard; the result is the hex constant XORed with whatever StringDecoder.decode
     * returns, recomputed on every call.
     */
    public static int lookupId() {
        return 0x1a95e4 ^ StringDecoder.decode("\u06da\u06ec\u06e4");
    }

    public static String reloadTriggerAction() {
        return PagerGuard.actionCheck() < 0 ? "org.example.accessibilityservice.action.RELOAD_TRIGGER_PREF0" : null;
    }

    public static IntentFilter intentFilterOf(Object receiver) {
        return FilterGuard.filterCheck() >= 0 ? ((FilterHolder) receiver).filter : null;
    }

    public static boolean isListEmpty(Object list) {
        // A positive guard yields false whatever the list holds, so false does not show that the
        // list has elements.
        return EmptyGuard.emptyCheck() <= 0 ? ((LinkedList) list).isEmpty() : false;
    }

    public static int parseIntWithRadix(Object string, int radix) {
        return ParseGuard.parseCheck() >= 0 ? Integer.parseInt((String) string, radix) : 0;
    }

    public static int marginTopAttr() {
        return MarginGuard.marginCheck() >= 0 ? LayoutAttrs.Constraint_android_layout_marginTop : 0;
    }

    public static int sentinel = -42;

    public static int layoutHeightAttr() {
        return Serializer.ۥۖۜ() > 0 ? LayoutAttrs.Constraint_android_layout_height : 0;
    }

    public static char[] charArrayOf(Object buffer) {
        return IdentityMap._ۡۗۜ() >= 0 ? ((ArrayHolder) buffer).chars : null;
    }

    /**
     * Only a strictly positive check dispatches; zero returns false just like a negative result.
     */
    public static boolean dispatch(Object callback, int state, boolean fromUser, int seekBarType) {
        return DispatchGuard.dispatchCheck() > 0 ? ((Dispatcher) callback).dispatch(state, fromUser, seekBarType) : false;
    }

    public static void setFlag(Object target, boolean value) {
        // Inverted early exit: any non-negative check returns at once, so NumberPicker.g is
        // reached only when the check is negative.
        if (FieldGuard.flagCheck() >= 0) {
            return;
        }
        NumberPicker.g((NumberPicker) target, value);
    }

    public static List listOf(Object flatList) {
        return ListGuard.listCheck() >= 0 ? ((FlatList) flatList).toList() : null;
    }

    public static Pattern patternOf() {
        return ArrayGuard.fillCheck() >= 0 ? PatternHolder.pattern : null;
    }

    public static String kryoConcurrencyMessage() {
        // Requires a strictly positive check; a result of exactly zero gives null.
        return ConcurrencyGuard.messageCheck() > 0 ? "Kryo must not be accessed concurrently by multiple threads." : null;
    }

    public static String billingTag() {
        return BillingGuard.tagCheck() >= 0 ? "BillingHelper" : null;
    }

    public static int cancelButtonId() {
        return ButtonGuard.idCheck() <= 0 ? ViewIds.cancel_button : 0;
    }

    public static Handler handlerOf(Object loader) {
        return HandlerGuard.handlerCheck() < 0 ? ((HandlerHolder.Inner) loader).handler : null;
    }

    public static FilterHolder outerOf(Object loader) {
        return OuterGuard.outerCheck() < 0 ? ((FilterHolder$Inner) loader).this$0 : null;
    }

    public static void setThreadPolicy(Object policy) {
        if (StrictGuard.policyCheck() <= 0) {
            StrictMode.setThreadPolicy((StrictMode.ThreadPolicy) policy);
        }
    }

    public static int toolbarLevel(Object toolbar) {
        return ToolbarGuard.levelCheck() < 0 ? ((Toolbar) toolbar).l_2 : 0;
    }

    public static String breadCrumbTitleKey() {
        return BreadCrumbGuard.keyCheck() <= 0 ? "mBreadCrumbTitleRes=#" : null;
    }

    public static int menuItemEnabledAttr() {
        return RunnerGuard.menuCheck() >= 0 ? MenuItemIds.MenuItem_android_enabled : 0;
    }

    public static Resources resourcesOf(Object button) {
        // The branches are reversed: a non-negative check gives null, and getResources is called
        // only when the check is negative.
        return ResourceGuard.lookupCheck() >= 0 ? null : ((Button) button).getResources();
    }

    public static String indicatorTypeMessage() {
        return OuterGuard.outerCheck() >= 0 ? null : "Cannot change indicatorType while the progress indicator is visible.";
    }

    public static String consumeSuffix() {
        return ConsumeGuard.consumeCheck() > 0 ? null : ", consume: ";
    }

    public static String layoutInflaterService() {
        return FaqButton.faqCheck() <= 0 ? null : "layout_inflater";
    }

    public static void detachSheet(Object sheet) {
        // Proceeds only when the check is exactly zero; both positive and negative results return
        // without detaching.
        if (DetachGuard.detachCheck() != 0) {
            return;
        }
        Detacher.detach((Detacher) sheet);
    }

    public static long longValueOf(Object holder) {
        // A positive check gives 0L; zero or negative reads the holder's value, so 0L is ambiguous
        // to a caller.
        return SizeGuard.sizeCheck() > 0 ? 0L : ((LongHolder) holder).value;
    }

    public static int fabHeight(Object fab) {
        return FabGuard.heightCheck() <= 0 ? 0 : ((ExtendedFloatingActionButton) fab).h;
    }

    public static String notAttachedMessage() {
        return AttachGuard.attachCheck() >= 0 ? " not attached to Activity" : null;
    }

    public static void fillIntArray(Object buffer, int offset, int length, int value) {
        // Fills only when the check is exactly zero. Arrays.fill treats its third argument as an
        // exclusive end index, not a count: offset 2 and length 5 set indices 2, 3 and 4, and an
        // end index below offset or past the array throws.
        if (ArrayGuard.fillCheck() != 0) {
            return;
        }
        Arrays.fill((int[]) buffer, offset, length, value);
    }

    public static int rightMarginOf(Object params) {
        return MarginCheck.rightCheck() >= 0 ? ((FrameLayout.LayoutParams) params).rightMargin : 0;
    }

    public static int minHeightAttr() {
        return ViewGuard.minHeightCheck() <= 0 ? 0 : CardStyleable.CardView_android_minHeight;
    }

    public static float[] floatArrayOf(Object holder) {
        return FloatsGuard.arrayCheck() >= 0 ? ((IndicatorSeekBar) holder).b_10 : null;
    }

    public static int counterDescriptionRes() {
        return CounterGuard.counterCheck() >= 0 ? AttrIds.character_counter_content_description : 0;
    }

    public static void setShapeSize(Object imageView, int width, int height) {
        // Only a strictly positive check applies the size; zero skips it.
        if (ImageGuard.sizeCheck() > 0) {
            ((ShapeableImageView) imageView).a(width, height);
        }
    }
}
