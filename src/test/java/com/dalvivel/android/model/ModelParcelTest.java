/*
 * Checks that a Task written to a fresh Realm and read back keeps its id, status code and author
 * through a Parceler wrap into a Parcel and back out. The task is built from a TaskDTO with id 7,
 * WAITING status and author Ann (id 3), stored, then found again by id 7.
 */
package com.dalvivel.android.model;

import static org.junit.Assert.assertEquals;

import app.model.realm.RealmTestFiles;

import b.w.u;

import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;

import io.realm.RealmQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A task opened from its offline copy is handed to another screen with its status and author. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @Test
    public void storedTaskSurvivesParcelling() {
        RealmTestFiles.fresh();
        u.b().a(realm -> realm.b(new Task(new TaskDTO.Builder().id(7).status(TaskDTO.STATUS_WAITING)
                .author(new UserDTO.Builder().id(3).name("Ann").build()).build())));
        Task stored = new RealmQuery<>(u.b(), Task.class).a("id", 7).b();

        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(stored), 0);
        // The read must start where the write began, so the position is rewound to 0.
        parcel.setDataPosition(0);
        Task copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        assertEquals(7, copy.getId());
        // WAITING is expected to come back as status code 3.
        assertEquals(3, copy.getStatusCode());
        assertEquals("Ann", copy.getAuthor().getName());
    }
}
