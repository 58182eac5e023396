package com.dalvivel.android.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.activity.ToolbarActivity;


import icepick.State;

import java.util.UUID;

import uk.nihe.mobile.R;

/**
 * Hosts a single fragment from createFragment() in R.id.fragment_container, registered under a
 * random UUID tag that is kept in the saved state.
 */
public abstract class BaseToolbarFragmentActivity extends ToolbarActivity {

   /**
    * The hosted fragment. It is created when the Activity starts for the first time
    * and restored from the saved state when the Activity is recreated.
    */
   public Fragment mFragment;

   /**
    * Tag of the hosted fragment, generated when the fragment is first created.
    */
   @State
   public String mFragmentTag;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      if (savedInstanceState == null) {
         // this is Activity newly created

         mFragment = getSupportFragmentManager().findFragmentByTag(mFragmentTag);
         if (mFragment == null) {
            // No fragment with this tag exists yet, so create one.

            mFragmentTag = UUID.randomUUID().toString();
            // createFragment() runs only when nothing is found under the tag.
            this.mFragment = createFragment();
         }
      } else {
         // Activtiy has been recreated by Android, try to restore the Fragment

         this.mFragment = getSupportFragmentManager().getFragment(savedInstanceState, mFragmentTag);
      }

      // Add the fragment to the container
      // The fragment is added only on first start; on recreation it is already attached.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment, mFragmentTag).commit();
      }
   }

   /**
    * As soon the Fragment must be created, this method will be called.
    * Creates a new instance of the fragment.
    *
    * @return a new fragment instance
    */
   public abstract Fragment createFragment();

   @Override public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);

      // Stores the fragment under its tag so the recreated Activity can look it up with the same
      // tag in onCreate.
      getSupportFragmentManager().putFragment(outState, mFragmentTag, mFragment);
   }

   @Override public int getLayoutResId() {
      return R.layout.activity_toolbar_and_fragment;
   }
}
