/*
 * Packs a Group into a fragment argument Bundle and later restores it into a ChatListFragment. The
 * constructor writes a presence flag and the group through GroupBundler, and injectArguments
 * checks both before setting the field.
 */
package f.c.a.i.chat.session.conversations;

import android.os.Bundle;

import com.dalvivel.android.component.chat.v2.list.ChatListFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class ChatListFragmentArgs {
   public final Bundle arguments;
   public static final GroupBundler bundler;

   public ChatListFragmentArgs(Group group) {
      this.arguments = new Bundle();
      Bundle bundle = this.arguments;
      // The flag key only marks the argument as set; injectArguments tests for this key, not for
      // the group entry itself.
      bundle.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand" + "." + "group", true);
      bundler.put("group", group, this.arguments);
   }

   public static final void injectArguments(ChatListFragment target) {
      Bundle args = target.getArguments();
      // A fragment created without this class's bundle fails here, and one whose bundle lacks the
      // flag fails on the next check.
      if (args == null) {
         throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
      } else if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand" + "." + "group")) {
         throw new IllegalStateException("required argument group is not set");
      } else {
         target.mGroup = (Group)bundler.get("group", args);
      }
   }

   static {
      // One shared bundler, created once, both writes and reads the group.
      bundler = new GroupBundler();
   }
}
