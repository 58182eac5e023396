/*
 * Passes a Group to a GroupChatFragment through its arguments Bundle. The constructor sets a
 * marker boolean and stores the group through GroupBundler. injectArguments throws unless
 * arguments exist and carry that marker, then reads the group back into the fragment's mGroup.
 */
package app.group.chat;

import android.os.Bundle;

import com.dalvivel.android.component.chat.GroupChatFragment;
import com.dalvivel.android.model.Group;

import app.bundle.args.GroupBundler;

public final class GroupChatArgs {
  public static final GroupBundler BUNDLER = new GroupBundler();

  public final Bundle args;

  public GroupChatArgs(Group group) {
    this.args = new Bundle();
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group", true);

    BUNDLER.put("group", group, args);
  }

  public static final void injectArguments(GroupChatFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.group")) throw new IllegalStateException("required argument group is not set");
    fragment.mGroup = (Group) BUNDLER.get("group", args);
  }
}
