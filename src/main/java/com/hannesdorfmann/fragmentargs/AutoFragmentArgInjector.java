package com.hannesdorfmann.fragmentargs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Written by hand in the style of the FragmentArgs processor's output (the processor does not run
 * here): FragmentArgs.inject(fragment) looks this class up and it hands the fragment to the
 * injector written for its class, the nearest superclass first found. Classes are named by
 * string, so this compiles while the screens come into the build one by one.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

    private static final String C = "com.dalvivel.android.component.";

    /** fragment class, injector class, its static inject method */
    private static final String[][] INJECTORS = {
            {C + "activity.ActivityFragment", "app.group.activity.GroupActivityArgs", "injectArguments"},
            {C + "chat.GroupChatFragment", "app.group.chat.GroupChatArgs", "injectArguments"},
            {C + "chat.v2.list.ChatListFragment", "f.c.a.i.chat.session.conversations.ChatListFragmentArgs", "injectArguments"},
            {C + "crisis.CrisisListFragment", "app.crisis.CrisisListArgs", "inject"},
            {C + "crisis.dashboard.CrisisDashboardFragment", "app.crisis.dashboard.CrisisDashboardArgs", "inject"},
            {C + "discussions.DiscussionsFragment", "app.discussions.DiscussionsArgs", "injectArguments"},
            {C + "events.details.EventDetailsFragment", "app.events2.EventDetailsArgs", "injectArguments"},
            {C + "files.FilesFragment", "app.files.upload.FilesFragmentBuilder", "injectArguments"},
            {C + "gallero.GalleRoFragment", "app.gallero.GalleRoFragmentBuilder", "injectArguments"},
            {"app.notes.GroupNotesFragment", "app.notes.GroupNotesArgs", "injectArguments"},
            {C + "notes.NotesFragment", "app.notes.view.NotesFragmentArgs", "injectArguments"},
            {C + "tasks.TasksFragment", "app.tasks.GroupTasksArgs", "injectArgs"},
            {C + "tasks.edit.EditTaskFragment", "app.tasks.edit.EditTaskFragmentInjector", "injectArguments"},
            {C + "tasks.list.TasksListFragment", "app.tasks.list.TasksListFragmentArgs", "injectArguments"},
    };

    /**
     * Fragments whose @Arg fields have no injector class: fragment class, then per argument its
     * bundle key, field and whether it is required.
     */
    private static final String[][] PLAIN_ARGS = {
            {C + "calendar.CalendarFragment", "groupId", "mGroupId", "required"},
            {C + "chat.v2.ChatFragment", "chatId", "mChatId", "required"},
            {C + "chat.v2.create.user.UserChoiceFragment", "groupId", "mGroupId", "required"},
            {C + "comments.CommentsFragment", "groupId", "mGroupId", "required", "targetType", "mTargetType", "required",
                    "targetId", "mTargetId", "optional", "targetName", "mTargetName", "optional"},
            {C + "events.attendees.EventAttendeesFragment", "groupId", "mGroupId", "optional", "eventId", "mEventId", "optional",
                    "eventName", "mEventName", "optional"},
            {C + "home.HomeFragment", "groupId", "mGroupId", "required"},
            {C + "tasks.assignees.TaskAssigneesFragment", "groupId", "mGroupId", "optional", "taskId", "mTaskId", "optional",
                    "taskName", "mTaskName", "optional"},
    };

    @Override
    public void inject(Object target) {
        for (Class<?> targetClass = target.getClass(); targetClass != null && targetClass != Fragment.class;
                targetClass = targetClass.getSuperclass()) {
            String targetName = targetClass.getName();
            for (String[] injector : INJECTORS) {
                if (injector[0].equals(targetName)) {
                    invoke(injector[1], injector[2], targetClass, target);
                    return;
                }
            }
            for (String[] args : PLAIN_ARGS) {
                if (args[0].equals(targetName)) {
                    injectPlain(args, targetClass, (Fragment) target);
                    return;
                }
            }
        }
    }

    private static void invoke(String injectorName, String methodName, Class<?> targetClass, Object target) {
        try {
            Method method = Class.forName(injectorName).getMethod(methodName, targetClass);
            method.invoke(null, target);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No arguments injector " + injectorName + " for " + targetClass.getName(), e);
        }
    }

    private static void injectPlain(String[] args, Class<?> targetClass, Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        try {
            for (int i = 1; i < args.length; i += 3) {
                if (bundle.containsKey(args[i])) {
                    Field field = targetClass.getField(args[i + 1]);
                    field.set(fragment, bundle.get(args[i]));
                } else if ("required".equals(args[i + 2])) {
                    throw new IllegalStateException("required argument " + args[i] + " is not set");
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot set the arguments of " + targetClass.getName(), e);
        }
    }
}
