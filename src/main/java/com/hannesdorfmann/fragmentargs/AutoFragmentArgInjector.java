/*
 * Routes one fragment to the code that fills its @Arg fields from its arguments Bundle, choosing
 * by the fragment's runtime class in a single if-else chain. Fourteen classes are passed on to
 * per-fragment injector methods; seven more have their fields set here through required and
 * optional, which both read the Bundle through arguments. A fragment that matches no branch is
 * left untouched, with no error.
 */
package com.hannesdorfmann.fragmentargs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.crisis.CrisisListArgs;
import app.crisis.dashboard.CrisisDashboardArgs;
import app.discussions.DiscussionsArgs;
import app.events2.EventDetailsArgs;
import app.files.upload.FilesFragmentBuilder;
import app.gallero.GalleRoFragmentBuilder;
import app.group.activity.GroupActivityArgs;
import app.group.chat.GroupChatArgs;
import app.notes.GroupNotesArgs;
import app.notes.GroupNotesFragment;
import app.notes.view.NotesFragmentArgs;
import app.tasks.GroupTasksArgs;
import app.tasks.edit.EditTaskFragmentInjector;
import app.tasks.list.TasksListFragmentArgs;

import com.dalvivel.android.component.activity.ActivityFragment;
import com.dalvivel.android.component.calendar.CalendarFragment;
import com.dalvivel.android.component.chat.GroupChatFragment;
import com.dalvivel.android.component.chat.v2.ChatFragment;
import com.dalvivel.android.component.chat.v2.create.user.UserChoiceFragment;
import com.dalvivel.android.component.chat.v2.list.ChatListFragment;
import com.dalvivel.android.component.comments.CommentsFragment;
import com.dalvivel.android.component.crisis.CrisisListFragment;
import com.dalvivel.android.component.crisis.dashboard.CrisisDashboardFragment;
import com.dalvivel.android.component.discussions.DiscussionsFragment;
import com.dalvivel.android.component.events.attendees.EventAttendeesFragment;
import com.dalvivel.android.component.events.details.EventDetailsFragment;
import com.dalvivel.android.component.files.FilesFragment;
import com.dalvivel.android.component.gallero.GalleRoFragment;
import com.dalvivel.android.component.home.HomeFragment;
import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.component.tasks.TasksFragment;
import com.dalvivel.android.component.tasks.assignees.TaskAssigneesFragment;
import com.dalvivel.android.component.tasks.edit.EditTaskFragment;
import com.dalvivel.android.component.tasks.list.TasksListFragment;

import f.c.a.i.chat.session.conversations.ChatListFragmentArgs;

/**
 * Written by hand in the style of the FragmentArgs processor's output (the processor does not run
 * here): FragmentArgs.inject(fragment) looks this class up and it hands the fragment to the
 * injector written for its class (a subclass is tested before its superclass). Fragments whose
 * @Arg fields have no injector class get them here from their bundle keys.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    @Override
    public void inject(Object target) {
        // The first matching instanceof wins, so a new branch placed below the branch for its
        // superclass would never be reached.
        if (target instanceof ActivityFragment) {
            GroupActivityArgs.injectArguments((ActivityFragment) target);
        } else if (target instanceof GroupChatFragment) {
            GroupChatArgs.injectArguments((GroupChatFragment) target);
        } else if (target instanceof ChatListFragment) {
            ChatListFragmentArgs.injectArguments((ChatListFragment) target);
        } else if (target instanceof CrisisListFragment) {
            CrisisListArgs.inject((CrisisListFragment) target);
        } else if (target instanceof CrisisDashboardFragment) {
            CrisisDashboardArgs.inject((CrisisDashboardFragment) target);
        } else if (target instanceof DiscussionsFragment) {
            DiscussionsArgs.injectArguments((DiscussionsFragment) target);
        } else if (target instanceof EventDetailsFragment) {
            EventDetailsArgs.injectArguments((EventDetailsFragment) target);
        } else if (target instanceof FilesFragment) {
            FilesFragmentBuilder.injectArguments((FilesFragment) target);
        } else if (target instanceof GalleRoFragment) {
            GalleRoFragmentBuilder.injectArguments((GalleRoFragment) target);
        } else if (target instanceof GroupNotesFragment) {
            GroupNotesArgs.injectArguments((GroupNotesFragment) target);
        } else if (target instanceof NotesFragment) {
            NotesFragmentArgs.injectArguments((NotesFragment) target);
        } else if (target instanceof TasksFragment) {
            GroupTasksArgs.injectArgs((TasksFragment) target);
        } else if (target instanceof EditTaskFragment) {
            EditTaskFragmentInjector.injectArguments((EditTaskFragment) target);
        } else if (target instanceof TasksListFragment) {
            TasksListFragmentArgs.injectArguments((TasksListFragment) target);
        } else if (target instanceof CalendarFragment) {
            ((CalendarFragment) target).mGroupId = required(target, "groupId");
        } else if (target instanceof ChatFragment) {
            ((ChatFragment) target).mChatId = required(target, "chatId");
        } else if (target instanceof UserChoiceFragment) {
            ((UserChoiceFragment) target).mGroupId = required(target, "groupId");
        } else if (target instanceof CommentsFragment) {
            // groupId and targetType must be present; targetId and targetName keep whatever the
            // fields held when their keys are missing.
            CommentsFragment fragment = (CommentsFragment) target;
            fragment.mGroupId = required(fragment, "groupId");
            fragment.mTargetType = required(fragment, "targetType");
            fragment.mTargetId = optional(fragment, "targetId", fragment.mTargetId);
            fragment.mTargetName = optional(fragment, "targetName", fragment.mTargetName);
        } else if (target instanceof EventAttendeesFragment) {
            EventAttendeesFragment fragment = (EventAttendeesFragment) target;
            // Every field here is optional, but the fragment still needs a non-null arguments
            // Bundle, since optional calls arguments first.
            fragment.mGroupId = optional(fragment, "groupId", fragment.mGroupId);
            fragment.mEventId = optional(fragment, "eventId", fragment.mEventId);
            fragment.mEventName = optional(fragment, "eventName", fragment.mEventName);
        } else if (target instanceof HomeFragment) {
            ((HomeFragment) target).mGroupId = required(target, "groupId");
        } else if (target instanceof TaskAssigneesFragment) {
            TaskAssigneesFragment fragment = (TaskAssigneesFragment) target;
            fragment.mGroupId = optional(fragment, "groupId", fragment.mGroupId);
            fragment.mTaskId = optional(fragment, "taskId", fragment.mTaskId);
            fragment.mTaskName = optional(fragment, "taskName", fragment.mTaskName);
        }
    }

    /** The argument under the key; the fragment must have arguments holding it. */
    @SuppressWarnings("unchecked")
    private static <T> T required(Object fragment, String key) {
        // The Bundle check comes before the key check, so a fragment with no arguments fails with
        // the setup message rather than the missing-key one.
        Bundle bundle = arguments(fragment);
        if (!bundle.containsKey(key)) {
            // A key present with a null value passes this check and returns null; only an absent
            // key throws.
            throw new IllegalStateException("required argument " + key + " is not set");
        }
        // The cast is unchecked, so a value whose type differs from the field's fails with
        // ClassCastException at the assignment in inject, not here.
        return (T) bundle.get(key);
    }

    /** The argument under the key, else the field's value as it is; the fragment must have arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T optional(Object fragment, String key, T current) {
        Bundle bundle = arguments(fragment);
        // Passing the field's current value as the fallback keeps any default set in the fragment;
        // with no "targetId" key, for example, mTargetId stays as it was.
        return bundle.containsKey(key) ? (T) bundle.get(key) : current;
    }

    private static Bundle arguments(Object fragment) {
        // The cast to the androidx Fragment throws ClassCastException if the target is not one.
        Bundle bundle = ((Fragment) fragment).getArguments();
        if (bundle == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        return bundle;
    }
}
