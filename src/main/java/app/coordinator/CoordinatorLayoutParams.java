/*
 * Layout parameters for children of a CoordinatorLayout, carrying anchor, keyline, inset-edge and
 * blocking settings plus an optional Behavior. The attribute constructor reads these from XML and
 * can build the Behavior by reflection from a class name, caching constructors per thread. The
 * copy constructors take only what the superclass copies and reset the rest to the same defaults
 * as the no-arg form. setBehavior keeps the attach and detach callbacks paired as behaviors are
 * swapped.
 */
package app.coordinator;

import app.audio4.TextBuilders;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public CoordinatorLayout.Behavior behavior;
    /**
     * True once a behavior has been assigned through setBehavior, or once the XML behavior
     * attribute was present, even if that left behavior null.
     */
    public boolean behaviorResolved;
    public boolean blockingNestedScroll;
    public boolean blockingTouch;
    public final Rect tempRect;
    public View dependencyView;
    public boolean dodgeOnLayout;
    public int insetEdge;
    public int keyline;
    public int keylineGravity;
    public int offsetX;
    public int offsetY;
    public int dodgeInsetEdges = 0;

    public CoordinatorLayoutParams() {
        // -2 is WRAP_CONTENT, so a default child wraps its content in both dimensions.
        super(-2, -2);
        this.behaviorResolved = false;
        this.keyline = 0;
        this.anchorGravity = 0;
        this.keylineGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(Context pCContext, AttributeSet pCAttrs) {
        super(pCContext, pCAttrs);
        this.behaviorResolved = false;
        this.keyline = 0;
        this.anchorGravity = 0;
        this.keylineGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
        // Reads below go by position in androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout, so reordering that array shifts every index used
        // here.
        TypedArray typedArray = pCContext.obtainStyledAttributes(pCAttrs, androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout);
        // Each read falls back to the default the field was just given, so an absent attribute
        // leaves the no-arg value in place; for example, a missing anchor id stays -1.
        this.keyline = typedArray.getInteger(0, 0);
        this.anchorId = typedArray.getResourceId(1, -1);
        this.anchorGravity = typedArray.getInteger(2, 0);
        this.keylineGravity = typedArray.getInteger(6, -1);
        this.insetEdge = typedArray.getInt(5, 0);
        this.dodgeInsetEdges = typedArray.getInt(4, 0);
        boolean hasValue = typedArray.hasValue(3);
        // behaviorResolved follows the presence of the attribute, not success: an empty value
        // marks it resolved with behavior left null.
        this.behaviorResolved = hasValue;
        if (hasValue) {
            String name = typedArray.getString(3);
            CoordinatorLayout.Behavior loadedBehavior;
            if (TextUtils.isEmpty(name)) {
                loadedBehavior = null;
            } else {
                // Relative names resolve against the app package, bare names against the widget package
                if (name.startsWith(".")) {
                    // Example: ".ui.MyBehavior" in package com.example becomes
                    // "com.example.ui.MyBehavior". A name with an inner dot, such as "a.b.C", is
                    // used unchanged.
                    name = pCContext.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    String widgetPackage = CoordinatorLayout.F1;
                    // With an empty F1, a bare name such as "MyBehavior" is looked up as is.
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = widgetPackage + "." + name;
                    }
                }
                try {
                    // Behavior constructors are cached per thread
                    ThreadLocal constructorCache = CoordinatorLayout.H1;
                    // Each thread lazily creates its own map on first use, so lookups and inserts
                    // need no locking.
                    Map constructors = (Map) constructorCache.get();
                    if (constructors == null) {
                        constructors = new HashMap<>();
                        constructorCache.set(constructors);
                    }
                    Constructor constructor = (Constructor) constructors.get(name);
                    if (constructor == null) {
                        // forName with false loads the class without initializing it.
                        // getConstructor finds only public constructors, so a Behavior with no
                        // public constructor matching G1 fails here.
                        constructor = Class.forName(name, false, pCContext.getClassLoader())
                                .getConstructor(CoordinatorLayout.G1);
                        constructor.setAccessible(true);
                        constructors.put(name, constructor);
                    }
                    // A new Behavior instance is made for every params object; only the
                    // constructor is shared.
                    loadedBehavior = (CoordinatorLayout.Behavior) constructor.newInstance(pCContext, pCAttrs);
                } catch (Exception exception) {
                    // Every failure, whether a class lookup, a missing constructor or a throwing
                    // constructor, is rethrown unchecked with the resolved name in the message,
                    // which aborts inflation.
                    throw new RuntimeException(TextBuilders.concat("Could not inflate Behavior subclass ", name), exception);
                }
            }
            this.behavior = loadedBehavior;
        }
        typedArray.recycle();
        CoordinatorLayout.Behavior behavior = this.behavior;
        // A behavior loaded from XML gets the same onAttachedToLayoutParams(this) call that setBehavior makes.
        if (behavior != null) {
            behavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        // Only width, height and margins come from the source through super. Anchor, keyline,
        // inset, blocking and behavior settings are not copied and start at their defaults.
        super(coordinatorLayoutParams);
        this.behaviorResolved = false;
        this.keyline = 0;
        this.anchorGravity = 0;
        this.keylineGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.behaviorResolved = false;
        this.keyline = 0;
        this.anchorGravity = 0;
        this.keylineGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // A plain LayoutParams supplies only width and height; margins start at zero.
        super(layoutParams);
        this.behaviorResolved = false;
        this.keyline = 0;
        this.anchorGravity = 0;
        this.keylineGravity = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.tempRect = new Rect();
    }

    public final boolean isBlockingForType(int type) {
        // Type 0 answers with blockingTouch and type 1 with blockingNestedScroll; any other type
        // reports false.
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.blockingNestedScroll;
        }
        return this.blockingTouch;
    }

    /**
     * Passing the current instance does nothing. Otherwise the old behavior gets onDetachedFromLayoutParams() before the
     * new one is stored and given onAttachedToLayoutParams(this). behaviorResolved becomes true even when the new value
     * is null.
     */
    public final void setBehavior(CoordinatorLayout.Behavior behavior) {
        CoordinatorLayout.Behavior current = this.behavior;
        if (current != behavior) {
            if (current != null) {
                current.onDetachedFromLayoutParams();
            }
            this.behavior = behavior;
            this.behaviorResolved = true;
            if (behavior != null) {
                behavior.onAttachedToLayoutParams(this);
            }
        }
    }
}
