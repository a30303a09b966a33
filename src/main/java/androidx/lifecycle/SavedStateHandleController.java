/*
 * Ties a saved-state handle, stored under a string key, to a state registry and a lifecycle, and
 * re-links such controllers after an owner is recreated. attach claims the key in the registry's
 * provider map, attachIfPresent finds a controller in a model's tag map and attaches it, and
 * registerRecreator schedules SavedStateRecreator either at once or when a later lifecycle event
 * arrives. SavedStateRecreator walks the keys of the owner's store and hands each model to
 * LifecycleBridge.attachIfNeeded. onStateChanged clears the attached flag and unlinks the
 * controller on the detach event. The remaining static methods are gated accessors that each cast
 * an argument and read or call one member, or return a constant.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.allyants.draggabletreeview.MenuEditCoordFullScreen;
import com.esotericsoftware.kryo.serializers.DefaultArraySerializers;
import com.esotericsoftware.kryo.serializers.UnsafeCachedFieldFactory;
import com.esotericsoftware.kryo.util.ListReferenceResolver;
import com.esotericsoftware.reflectasm.FieldAccess;
import com.github.appintro.AppIntroBaseKt;
import com.github.appintro.internal.viewpager.ViewPagerTransformer;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.balloon.Balloon;

import eu.galsano.ubktouch.model.Faq;
import eu.galsano.ubktouch.model.FaqButton;
import eu.galsano.ubktouch.service.LauncherShortcuts$ShortcutTask;
import eu.galsano.ubktouch.ui.menu.MenuLeftRightPie;
import eu.galsano.ubktouch.ui.menu.cursor.Pointer;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsChooseAction;
import eu.galsano.ubktouch.ui.settings.ActivitySettingsChooseAppsBlackList$AppsAdapter$ItemHandler;

import io.paperdb.PaperTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import unnamed.ActionHost;
import unnamed.ActionHost$Callback;
import unnamed.ActionIconGate;
import unnamed.AlertGate;
import unnamed.ApkGate;
import unnamed.AppEntry;
import unnamed.ArrayConstants;
import unnamed.AttachMessages;
import unnamed.BalloonGate;
import unnamed.BlackListGate;
import unnamed.CancelGate;
import unnamed.CapturedLifecycle;
import unnamed.CapturedRegistry;
import unnamed.ChainBuilder;
import unnamed.ChainGate;
import unnamed.ChainPart;
import unnamed.CheckableGate;
import unnamed.Configurable;
import unnamed.ContainerGate;
import unnamed.ContextOwner;
import unnamed.ControllerAttach;
import unnamed.ControllerHandle;
import unnamed.ControllerKey;
import unnamed.ControllerState;
import unnamed.CornerSizeGate;
import unnamed.DecodeContext;
import unnamed.DefaultState;
import unnamed.DescriptorGate;
import unnamed.DeserializerGate;
import unnamed.DimensionGate;
import unnamed.DimensionValue;
import unnamed.DrawableTinting;
import unnamed.DrawerGate;
import unnamed.ElementDecoder;
import unnamed.ElementNode;
import unnamed.EntryIndexGate;
import unnamed.EntryNameGate;
import unnamed.FabGate;
import unnamed.FaqGate;
import unnamed.FillTypeGate;
import unnamed.HandleProviders;
import unnamed.HolderValueGate;
import unnamed.HostActivityGate;
import unnamed.HostGate;
import unnamed.IndexedEntry;
import unnamed.IndicesGate;
import unnamed.InflaterGate;
import unnamed.IntArrayGate;
import unnamed.IntArrayHolder;
import unnamed.ItemWrapper;
import unnamed.IteratorAccess;
import unnamed.IteratorNext;
import unnamed.KeyMessages;
import unnamed.LabeledItem;
import unnamed.LayoutManagerGate;
import unnamed.LifecycleBridge;
import unnamed.LifecycleEvents;
import unnamed.LifecycleHolder;
import unnamed.LifecycleLink;
import unnamed.LifecycleTracker;
import unnamed.LinkGate;
import unnamed.LinkNode;
import unnamed.ListContainer;
import unnamed.MapKeys;
import unnamed.MapLookup;
import unnamed.MapPut;
import unnamed.MenuOwner;
import unnamed.MenuStyleables;
import unnamed.MinWidthGate;
import unnamed.ModelStore;
import unnamed.ModelStoreOwner;
import unnamed.ModelTags;
import unnamed.NamedEntry;
import unnamed.ObserverRegistry;
import unnamed.ObserverTargets;
import unnamed.OptionsGate;
import unnamed.OutlineGate;
import unnamed.OutlinedDrawable;
import unnamed.OwnerLifecycle;
import unnamed.OwnerMessages;
import unnamed.PagerCallback;
import unnamed.PagerCallbackGate;
import unnamed.PieGate;
import unnamed.PlayStoreGate;
import unnamed.PreScrollGate;
import unnamed.RecreationScheduler;
import unnamed.RecreatorHook;
import unnamed.ReferenceGate;
import unnamed.RegistryAccess;
import unnamed.RegistryComponents;
import unnamed.ResourcesGate;
import unnamed.RuntimeNameGate;
import unnamed.SeekbarIds;
import unnamed.SettingsScreen;
import unnamed.ShapeStyleables;
import unnamed.ShortcutGate;
import unnamed.SlidePolicyGate;
import unnamed.StateChangeObserver;
import unnamed.StateComparison;
import unnamed.StateHandle;
import unnamed.StateModel;
import unnamed.StateReader;
import unnamed.StateRegistry;
import unnamed.StateRegistryOwner;
import unnamed.StateThreshold;
import unnamed.StoreAccess;
import unnamed.StringCodes;
import unnamed.TagLookup;
import unnamed.TargetReference;
import unnamed.TintGate;
import unnamed.TintSettings;
import unnamed.TranslationGate;
import unnamed.TypefaceGate;
import unnamed.ValueHolder;
import unnamed.ViewIdGate;
import unnamed.ViewLeftGate;
import unnamed.ViewSupport;
import unnamed.WaveSettingsGate;
import unnamed.WrappedDrawable;
import unnamed.WrappedItem;
import unnamed.WrapperGate;

/**
 * A class which controls the lifecycle of a {@link StateHandle}
 */
public final class SavedStateHandleController implements StateChangeObserver {
    public static int sentinel = -50;
    /**
     * Set in attach before the provider is registered and cleared on the detach event; attach and
     * attachIfPresent consult ControllerState.isAttached rather than reading this field directly.
     */
    public boolean attached = false;
    /**
     * Registry key fixed at construction; attach obtains the key through ControllerKey.of rather
     * than reading this field.
     */
    public final String key;
    /**
     * The handle whose provider attach registers, obtained there through ControllerHandle.of.
     */
    public final StateHandle handle;

    /**
     * Stores both values without checks; nothing is registered until attach runs.
     */
    public SavedStateHandleController(String key, StateHandle handle) {
        this.key = key;
        this.handle = handle;
    }

    @Override
    public void onStateChanged(LifecycleHolder source, LifecycleTracker.Event event) {
        // Only the event returned by LifecycleBridge.detachEvent() is acted on; every other event
        // is ignored, so the controller stays linked through ordinary state changes.
        if (event == LifecycleBridge.detachEvent()) {
            attached = false;
            // The observer registry is taken from the source's lifecycle and unwrapped, and this
            // controller is passed with it to LifecycleLink.detach.
            LifecycleLink.detach(ObserverTargets.unwrap((ObserverRegistry) OwnerLifecycle.of(source)), this);
        }
    }

    public void attach(StateRegistry registry, LifecycleTracker lifecycle) {
        // A second attach on the same controller fails with IllegalStateException before any field
        // or map is changed.
        if (ControllerState.isAttached(this)) {
            throw new IllegalStateException(AttachMessages.alreadyAttached());
        }
        // The flag is set before the lifecycle call and the registry insert below.
        attached = true;
        // Passes the lifecycle and this controller to FieldAccess._ۧۖۨ; this happens before the
        // key check, so it runs even when registration then fails.
        FieldAccess._ۧۖۨ(lifecycle, this);
        String key = ControllerKey.of(this);
        StateRegistry.Provider provider = HandleProviders.providerOf(ControllerHandle.of(this));
        // putIfAbsent on the registry's provider map leaves an existing entry in place; a non-null
        // previous provider means the key is already taken.
        StateRegistry.Provider previous = (StateRegistry.Provider) MapPut.putIfAbsent(RegistryComponents.of(registry), key, provider);
        // A duplicate key raises IllegalArgumentException, while the earlier provider remains in
        // the map.
        if (previous != null) {
            throw new IllegalArgumentException(KeyMessages.alreadyRegistered());
        }
    }

    public static void attachIfPresent(StateModel viewModel, StateRegistry registry,
                                       LifecycleTracker lifecycle) {
        // The lookup key is FaqButton.tagKey(); a tag stored under any other key is not found.
        String tagKey = FaqButton.tagKey();
        Map tags = ModelTags.tagsOf(viewModel);
        Object tag;
        // A model without a tag map yields no controller, and the method returns without touching
        // the registry.
        if (tags == null) {
            tag = null;
        } else {
            // The lookup runs while holding the map's monitor, so it is serialized with other code
            // synchronizing on the same map; the map is fetched again inside the block.
            synchronized (tags) {
                tag = TagLookup.find(ModelTags.tagsOf(viewModel), tagKey);
            }
        }
        // The tag is cast directly, so a non-null value of another type raises ClassCastException
        // here.
        SavedStateHandleController controller = (SavedStateHandleController) tag;
        // An already attached controller is skipped entirely, which keeps repeated calls for the
        // same model from reaching attach's already-attached exception.
        if (controller != null && !ControllerState.isAttached(controller)) {
            ControllerAttach.attach(controller, registry, lifecycle);
            // The recreator is ensured only after a successful attach for this registry and
            // lifecycle.
            RecreatorHook.ensureRecreator(registry, lifecycle);
        }
    }

    public static void registerRecreator(StateRegistry registry, LifecycleTracker lifecycle) {
        LifecycleTracker.State currentState = StateReader.currentState((ObserverRegistry) lifecycle);
        // Recreation is scheduled at once when the state equals DefaultState.value() or compares
        // at or above StateThreshold.value(); a compare result of 0, meaning equal to the
        // threshold, already counts.
        if (currentState == DefaultState.value()
                || StateComparison.compare(currentState, StateThreshold.value()) >= 0) {
            RecreationScheduler.schedule(registry, SavedStateRecreator.class);
        } else {
            // Otherwise scheduling is deferred to an anonymous observer passed with the lifecycle
            // to FieldAccess._ۧۖۨ.
            FieldAccess._ۧۖۨ(lifecycle, new StateChangeObserver() {
                @Override
                public void onStateChanged(LifecycleHolder source,
                                           LifecycleTracker.Event event) {
                    // Only LifecycleEvents.triggerEvent() matters; earlier events leave the
                    // observer in place and schedule nothing.
                    if (event == LifecycleEvents.triggerEvent()) {
                        // The observer detaches itself before scheduling, using the lifecycle and
                        // registry read back through CapturedLifecycle and CapturedRegistry.
                        LifecycleLink.detach(ObserverTargets.unwrap((ObserverRegistry) CapturedLifecycle.lifecycleOf(this)), this);
                        RecreationScheduler.schedule(CapturedRegistry.registryOf(this), SavedStateRecreator.class);
                    }
                }
            });
        }
    }

    // Guarded accessors: each one only does its work when its gate value is in range,
    // otherwise it returns the type's default.

    public static float getMotionLayoutValue(Object o) {
        // The comparison direction differs per accessor: here a gate below zero reads field d_2 of
        // the MotionLayout, and zero or above returns 0.0F. The cast sits inside the taken branch,
        // so a wrong argument type fails only when the gate allows the read.
        return ListReferenceResolver._ۛ۠ۤ() < 0 ? ((MotionLayout) o).d_2 : 0.0F;
    }

    public static void setPathFillType(Object o, Object o1) {
        // FillTypeGate also guards getOwnerContext, so a change to that gate switches both methods
        // together.
        if (FillTypeGate.gate() >= 0) {
            ((Path) o).setFillType((Path.FillType) o1);
        }
    }

    public static int getEntryIndex(Object o) {
        return EntryIndexGate.gate() < 0 ? ((IndexedEntry) o).index : 0;
    }

    public static Context getOwnerContext(Object o) {
        return FillTypeGate.gate() >= 0 ? ((ContextOwner) o).context : null;
    }

    public static FragmentActivity getHostActivity(Object o) {
        // The test is strict: a gate of exactly 0 returns null, unlike the >= 0 gates such as
        // getViewLeft.
        return HostActivityGate.gate() > 0 ? ((FragmentActivity.a) o).this$0 : null;
    }

    public static String getItemLabel(Object o) {
        // The gate comes from RecreationScheduler, the same class that schedules
        // SavedStateRecreator above.
        return RecreationScheduler.gate() < 0 ? ((LabeledItem) o).label : null;
    }

    public static Resources getViewResources(Object o) {
        return ResourcesGate.gate() > 0 ? ((View) o).getResources() : null;
    }

    public static Runnable getDrawerRunnable(Object o) {
        return DrawerGate.gate() > 0 ? ((DrawerLayout.e) o).a_3 : null;
    }

    public static boolean getDrawablePadding(Object o, Object o1) {
        // When gated off, false is returned and the Rect argument is not passed on, so it keeps
        // whatever values it held.
        return DefaultArraySerializers._ۤۦ۟() >= 0 ? ((WrappedDrawable) o).getPadding((Rect) o1) : false;
    }

    public static boolean getCheckableFlag(Object o) {
        return CheckableGate.gate() > 0 ? ((CheckableImageButton) o).d : false;
    }

    public static Object getHolderValue(Object o) {
        // A gate of 0 or below reads the value; null comes back either when gated off or when the
        // field itself holds null, and callers cannot tell the two apart.
        return HolderValueGate.gate() <= 0 ? ((ValueHolder) o).value : null;
    }

    public static int getViewLeft(Object o) {
        return ViewLeftGate.gate() >= 0 ? ((View) o).getLeft() : 0;
    }

    public static float getButtonTranslationZ(Object o) {
        return TranslationGate.gate() < 0 ? ((ImageButton) o).getTranslationZ() : 0.0F;
    }

    public static String playStoreMissingMessage() {
        // Returns the fixed message text only for a negative gate; callers must handle null.
        return PlayStoreGate.gate() < 0 ? "The Play Store app is not installed or is an unofficial version." : null;
    }

    public static int getFaqQuestion(Object o) {
        return FaqGate.gate() <= 0 ? ((Faq) o).question : 0;
    }

    public static boolean dispatchRefreshPreScroll(Object o, int i, int i2, Object o1, Object o2) {
        // Both int array arguments are cast and forwarded unchanged; with the gate below zero
        // nothing is dispatched and false is returned.
        return PreScrollGate.gate() >= 0 ? ((SwipeRefreshLayout) o).dispatchNestedPreScroll(i, i2, (int[]) o1, (int[]) o2)
                : false;
    }

    public static Message getAlertMessage(Object o) {
        return AlertGate.gate() < 0 ? ((AlertController) o).c_4 : null;
    }

    public static Object[] getSharedEntries() {
        // Returns the ArrayConstants.entries reference itself, with no copy made here, when
        // CapturedLifecycle.gate() is positive.
        return CapturedLifecycle.gate() > 0 ? ArrayConstants.entries : null;
    }

    public static void tintDrawable(Object o, Object o1, Object o2) {
        // TintGate is shared with applyViewValue; both act only for a positive gate value.
        if (TintGate.gate() > 0) {
            DrawableTinting.tint((Drawable) o, (TintSettings) o1, (int[]) o2);
        }
    }

    public static int getImageViewId(Object o) {
        return ViewIdGate.gate() >= 0 ? ((ImageView) o).getId() : 0;
    }

    public static Typeface getInputTypeface(Object o) {
        return TypefaceGate.gate() > 0 ? ((TextInputLayout) o).a_5 : null;
    }

    public static int getCornerSizeAttr() {
        return CornerSizeGate.gate() > 0 ? ShapeStyleables.ShapeAppearance_cornerSize : 0;
    }

    public static String cancelLabel() {
        return CancelGate.gate() < 0 ? "cancel" : null;
    }

    public static void fillOutline(Object o, Object o1) {
        // OutlineGate also decides mainSettings, so the two methods are enabled by the same
        // values.
        if (OutlineGate.gate() >= 0) {
            ((OutlinedDrawable) o).getOutline((Outline) o1);
        }
    }

    public static float dimensionToPixels(Object o, Object o1) {
        // Converts through the DisplayMetrics passed in; gated off, the result is 0.0F whatever
        // the dimension.
        return DimensionGate.gate() <= 0 ? ((DimensionValue) o).toPixels((DisplayMetrics) o1) : 0.0F;
    }

    public static LauncherShortcuts$ShortcutTask.Result getShortcutResult(Object o) {
        return ShortcutGate.gate() < 0 ? ((LauncherShortcuts$ShortcutTask) o).result : null;
    }

    public static SettingsScreen mainSettings() {
        return OutlineGate.gate() >= 0 ? SettingsScreen.SETTINGS_MAIN : null;
    }

    public static Object getReferenceTarget(Object o) {
        return ReferenceGate.gate() <= 0 ? ((TargetReference) o).target : null;
    }

    public static SettingsScreen waveLeftBehaviourSettings() {
        return WaveSettingsGate.gate() >= 0 ? SettingsScreen.SETTINGS_UI_WAVE_LEFT_BEHAVIOUR : null;
    }

    public static WrappedItem getWrappedItem(Object o) {
        return WrapperGate.gate() < 0 ? ((ItemWrapper) o).item : null;
    }

    public static boolean getLayoutManagerFlag(Object o) {
        return LayoutManagerGate.gate() > 0 ? ((RecyclerView.m) o).e_2 : false;
    }

    public static ActionHost getOuterHost(Object o) {
        return HostGate.gate() > 0 ? ((ActionHost$Callback) o).this$0 : null;
    }

    public static String getEntryName(Object o) {
        return EntryNameGate.gate() > 0 ? ((NamedEntry) o).name : null;
    }

    public static ChainBuilder appendPart(Object o, Object o1) {
        return ChainGate.gate() <= 0 ? ((ChainBuilder) o).with((ChainPart) o1) : null;
    }

    public static String monthKey() {
        // PaperTable.ۦۢۘ() serves as the gate here; only positive values yield the fixed key
        // string.
        return PaperTable.ۦۢۘ() > 0 ? "month" : null;
    }

    public static String zip64UnsupportedMessage() {
        return ApkGate.gate() <= 0 ? "ZIP64 APK not supported" : null;
    }

    public static String intMethodDescriptor() {
        return DescriptorGate.gate() < 0 ? "()I" : null;
    }

    public static String curveSelectedColorKey() {
        return LifecycleEvents.gate() <= 0 ? "CURVE_SELECTED_COLOR_PREF1" : null;
    }

    public static AppEntry getBlackListEntry(Object o) {
        return BlackListGate.gate() > 0 ? ((ActivitySettingsChooseAppsBlackList$AppsAdapter$ItemHandler) o).val$entry : null;
    }

    public static Drawable loadActionIcon(Object o, Object o1) {
        // ActionIconGate also controls getOrigPointId; at 0 or below both return real values.
        return ActionIconGate.gate() <= 0 ? ActivitySettingsChooseAction.loadIcon((Context) o, (Intent) o1) : null;
    }

    public static int getBalloonValue(Object o) {
        return BalloonGate.gate() >= 0 ? ((Balloon.b) o).k : 0;
    }

    public static Object decodeElement(Object o, Object o1, Object o2, Object o3) {
        // All three trailing arguments are cast to their types before decode is called.
        return DeserializerGate.gate() > 0 ? ((ElementDecoder) o).decode((ElementNode) o1, (Type) o2, (DecodeContext) o3) : null;
    }

    public static void refreshPointer(Object o) {
        // RegistryAccess.gate() decides this refresh; the same class supplies the registry in
        // SavedStateRecreator.
        if (RegistryAccess.gate() > 0) {
            ((Pointer) o).refresh();
        }
    }

    public static String slidePolicyMessage() {
        return SlidePolicyGate.gate() >= 0 ? "Slide policy not respected, denying change request." : null;
    }

    public static String positiveIndicesMessage() {
        return IndicesGate.gate() <= 0 ? " indices must be positive" : null;
    }

    public static MotionEvent getPieMotionEvent(Object o) {
        return PieGate.gate() < 0 ? ((MenuLeftRightPie) o).lastMotionEvent : null;
    }

    public static void applyViewValue(Object o, float f1) {
        if (TintGate.gate() > 0) {
            ViewSupport.applyValue((View) o, f1);
        }
    }

    public static ArrayList getContainerItems(Object o) {
        return ContainerGate.gate() <= 0 ? ((ListContainer) o).items : null;
    }

    public static int getMinWidthAttr() {
        return MinWidthGate.gate() <= 0 ? MenuStyleables.ActionMenuItemView_android_minWidth : 0;
    }

    public static MenuInflater getOwnerMenuInflater(Object o) {
        return InflaterGate.gate() < 0 ? ((MenuOwner) o).getMenuInflater() : null;
    }

    public static boolean checkPagerPosition(Object o, int i) {
        // MenuEditCoordFullScreen._ۚۤۚ() is the gate; only a positive value calls k on the pager
        // object with the position.
        return MenuEditCoordFullScreen._ۚۤۚ() > 0 ? ((ViewPager2.d) o).k(i) : false;
    }

    public static int computeCode() {
        // Ungated: the result is the fixed constant combined by XOR with StringCodes.codeOf for
        // the fixed string, so it changes only if codeOf's result does.
        return 0x1a8fa2 ^ StringCodes.codeOf("\u06d9\u06d7\u06ec");
    }

    public static int[] getHolderInts(Object o) {
        return IntArrayGate.gate() < 0 ? ((IntArrayHolder) o).values : null;
    }

    public static int getOrigPointId() {
        return ActionIconGate.gate() <= 0 ? SeekbarIds.indicator_seekbar_orig_point : 0;
    }

    public static Configurable.Options getOptions(Object o) {
        return OptionsGate.gate() <= 0 ? ((Configurable) o).options : null;
    }

    public static ExtendedFloatingActionButton getOwningFab(Object o) {
        return FabGate.gate() <= 0 ? ((ExtendedFloatingActionButton.f) o).this$0 : null;
    }

    public static LinkNode getLinkNode(Object o) {
        return LinkGate.gate() > 0 ? ((LifecycleLink) o).node : null;
    }

    public static void setPagerCallback(Object o, Object o1) {
        // Installs the callback through j only for a gate of 0 or above; otherwise the callback is
        // dropped without any signal to the caller.
        if (PagerCallbackGate.gate() >= 0) {
            ((ViewPager2.d) o).j((PagerCallback) o1);
        }
    }

    public static String dalvikName() {
        return RuntimeNameGate.gate() > 0 ? "Dalvik" : null;
    }

    public static RectF getRecyclerRect(Object o) {
        // MapLookup.gate() is the gate, from the same class whose get is used in
        // SavedStateRecreator.
        return MapLookup.gate() < 0 ? ((RecyclerView) o).a_24 : null;
    }

    /**
     * Re-links controllers for every model in a recreated owner's store, then may schedule itself
     * again on the same registry.
     */
    public static final class SavedStateRecreator implements StateRegistry.Recreator {
        @Override
        public void onRecreated(StateRegistryOwner savedStateSource) {
            // Only owners that also implement ModelStoreOwner can be handled; any other owner
            // raises IllegalStateException before any state is read.
            if (!(savedStateSource instanceof ModelStoreOwner)) {
                throw new IllegalStateException(OwnerMessages.notStoreOwner());
            }
            ModelStore viewModelOwner = StoreAccess.storeOf((ModelStoreOwner) savedStateSource);
            StateRegistry registry = RegistryAccess.registryOf(savedStateSource);
            // A null store is rejected by throwing null, which in Java raises
            // NullPointerException.
            if (viewModelOwner == null) {
                throw null;
            }
            // Keys are copied into a new HashSet first, so the loop walks a snapshot rather than
            // the store's own key collection.
            Iterator iterator = UnsafeCachedFieldFactory._ۛۚۘ(new HashSet<>(MapKeys.keysOf(AppIntroBaseKt._ۚۧۧ(viewModelOwner))));
            while (IteratorAccess.hasNext(iterator)) {
                String key = (String) IteratorNext.next(iterator);
                // Each model is looked up by key and passed with the registry and the owner's
                // lifecycle to LifecycleBridge.attachIfNeeded.
                LifecycleBridge.attachIfNeeded((StateModel) MapLookup.get(AppIntroBaseKt._ۚۧۧ(viewModelOwner), key), registry, OwnerLifecycle.of(savedStateSource));
            }
            // A second fresh snapshot of the keys is tested; only when ViewPagerTransformer._۬ۤۜ
            // returns false is this recreator scheduled again for the registry.
            if (!ViewPagerTransformer._۬ۤۜ(new HashSet<>(MapKeys.keysOf(AppIntroBaseKt._ۚۧۧ(viewModelOwner))))) {
                RecreationScheduler.schedule(registry, SavedStateRecreator.class);
            }
        }
    }
}
