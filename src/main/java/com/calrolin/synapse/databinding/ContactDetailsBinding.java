/*
 * Binds a contact-details layout: one text view shows a masked mobile number, another a masked
 * email, and two containers are shown or hidden by the expanded and loading flags. Each setter
 * stores its value, sets a dirty bit under the object lock and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose inputs changed. The
 * constructors gather six views, pass the partner icon image to the parent binding, and mark
 * everything dirty so the first pass fills every view.
 */
package com.calrolin.synapse.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calrolin.synapse.R;

public final class ContactDetailsBinding extends UserHeaderBinding {

        /**
         * Puts the partner icon's view id at slot 5 of the bindings array, so mapBindings finds
         * that view by its id rather than by a binding tag.
         */
        @Nullable
        public static final android.util.SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.partner_icon, 5);
        }
        // views
        @NonNull
        public final android.widget.LinearLayout mboundView1;
        @NonNull
        public final android.widget.TextView mboundView2;
        @NonNull
        public final android.widget.LinearLayout mboundView3;
        @NonNull
        public final android.widget.TextView mboundView4;
    
        public ContactDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Gathers six views into one array, with slots 0 to 4 from the layout's binding tags
            // and slot 5 from the id map, then hands it to the other constructor.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
        }
        public ContactDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root
                , (ImageView) bindings[5]
                );
            ((android.widget.LinearLayout) bindings[0]).setTag(null);
            this.mboundView1 = (android.widget.LinearLayout) bindings[1];
            this.mboundView1.setTag(null);
            this.mboundView2 = (android.widget.TextView) bindings[2];
            this.mboundView2.setTag(null);
            this.mboundView3 = (android.widget.LinearLayout) bindings[3];
            this.mboundView3.setTag(null);
            this.mboundView4 = (android.widget.TextView) bindings[4];
            this.mboundView4.setTag(null);
            setRootTag(root);
            // Marks every view dirty, so the first executeBindings fills all of them even though
            // no variable has been set yet.
            invalidateAll();
        }
    
        @Override
        public final void invalidateAll() {
            synchronized(this) {
                    // 0x8 is the full-rebind bit, and each mask in executeBindings (0x9, 0xa, 0xc)
                    // includes it, so every view group is rebuilt.
                    mDirtyFlags = 0x8L;
            }
            requestRebind();
        }
    
        @Override
        public final boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }
    
        @Override
        public final boolean setVariable(int variableId, @Nullable Object variable)  {
            // Ids 7, 8 and 3 go to their setters; any other id returns false, so the caller knows
            // this binding has no such variable.
            boolean variableSet = true;
            // 7: expanded, 8: userDetails, 3: loading
            if (7 == variableId) {
                setExpanded((boolean) variable);
            }
            else if (8 == variableId) {
                setUserDetails((com.calrolin.synapse_interface.models.UserDetails) variable);
            }
            else if (3 == variableId) {
                setLoading((boolean) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }
    
        @Override
        public final void setUserDetails(@Nullable com.calrolin.synapse_interface.models.UserDetails UserDetails) {
            this.mUserDetails = UserDetails;
            synchronized(this) {
                // Bit 0x2 marks both text views stale; the lock is the same monitor that
                // executeBindings uses to read and clear the flags.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(8);
            super.requestRebind();
        }
        @Override
        public final void setLoading(boolean loading) {
            this.mLoading = loading;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        @Override
        public final void setExpanded(boolean expanded) {
            this.mExpanded = expanded;
            synchronized(this) {
                // Bit 0x1 affects only the expanded container, while 0x4 in setLoading affects
                // only the loading container.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
    
        @Override
        public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No observable fields are registered here, so a field change never marks this binding
            // dirty.
            return false;
        }
    
        @Override
        public final void executeBindings() {
            long dirtyFlags = 0;
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass sets fresh bits for the next rebind, and those bits are not lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            boolean loading = mLoading;
            com.calrolin.synapse_interface.models.UserDetails userDetails = mUserDetails;
            java.lang.String userDetailsMobileNumber = null;
            java.lang.String userDetailsEmailIdJavaLangString = null;
            boolean expanded = mExpanded;
            int mboundView1AndroidVisibilityVisibleViewGONE = 0;
            java.lang.String userDetailsEmailId = null;
            java.lang.String userDetailsMobileNumberJavaLangString = null;
            int mboundView3AndroidVisibilityVisibleViewGONE = 0;
    
            // Mask 0x9 is the expanded bit or the full bit; expanded true shows the container, and
            // false removes it from layout with GONE.
            if ((dirtyFlags & 0x9L) != 0) {
                if ((dirtyFlags & 0x9L) != 0) {
                    if (expanded) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if (expanded) {
                    mboundView1AndroidVisibilityVisibleViewGONE = View.VISIBLE;
                } else {
                    mboundView1AndroidVisibilityVisibleViewGONE = View.GONE;
                }
            }
            // Runs when the user details change or on a full rebind; a null userDetails leaves
            // both strings null, and each then becomes empty text.
            if ((dirtyFlags & 0xaL) != 0) {
    
                if (userDetails != null) {
                    // read userDetails.mobileNumber
                    userDetailsMobileNumber = userDetails.getMobileNumber();
                    // read userDetails.emailId
                    userDetailsEmailId = userDetails.getEmailId();
                }
                // keep the first three and last three characters, mask the rest with '*'
                java.lang.StringBuilder maskedMobileNumber = new java.lang.StringBuilder(userDetailsMobileNumber != null ? userDetailsMobileNumber : "");
                // Characters from index 3 through length minus 4 become '*'. For 9876543210
                // (length 10), indices 3 to 6 are masked, giving 987****210. A value of six
                // characters or fewer stays unchanged.
                for (int index = 0; index < maskedMobileNumber.length(); index++) {
                    if (index >= 3 && index < maskedMobileNumber.length() - 3) {
                        maskedMobileNumber.setCharAt(index, '*');
                    }
                }
                userDetailsMobileNumberJavaLangString = maskedMobileNumber.toString();
                java.lang.StringBuilder maskedEmailId = new java.lang.StringBuilder(userDetailsEmailId != null ? userDetailsEmailId : "");
                for (int index = 0; index < maskedEmailId.length(); index++) {
                    if (index >= 3 && index < maskedEmailId.length() - 3) {
                        maskedEmailId.setCharAt(index, '*');
                    }
                }
                userDetailsEmailIdJavaLangString = maskedEmailId.toString();
                }
    
            // Mask 0xc is the loading bit or the full bit; loading true shows the container, and
            // false hides it with GONE.
            if ((dirtyFlags & 0xcL) != 0) {
                if ((dirtyFlags & 0xcL) != 0) {
                    if (loading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if (loading) {
                    mboundView3AndroidVisibilityVisibleViewGONE = View.VISIBLE;
                } else {
                    mboundView3AndroidVisibilityVisibleViewGONE = View.GONE;
                }
            }
            // Views are written only for groups whose bits were set, so a change to loading alone
            // leaves both texts untouched.
            if ((dirtyFlags & 0x9L) != 0) {
                this.mboundView1.setVisibility(mboundView1AndroidVisibilityVisibleViewGONE);
            }
            if ((dirtyFlags & 0xaL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userDetailsMobileNumberJavaLangString);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userDetailsEmailIdJavaLangString);
            }
            if ((dirtyFlags & 0xcL) != 0) {
                this.mboundView3.setVisibility(mboundView3AndroidVisibilityVisibleViewGONE);
            }
        }
        /**
         * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8.
         */
        public  long mDirtyFlags = 0xffffffffffffffffL;
    }
