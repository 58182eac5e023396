package com.dalvivel.android.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcelable;

import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** A task handed to another screen arrives with its status and its linked objects. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @Test
    public void taskSurvivesParcelling() {
        Task task = new Task(new TaskDTO.Builder().id(7).status(TaskDTO.STATUS_WAITING)
                .author(new UserDTO.Builder().id(3).name("Ann").build()).build());
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(task), 0);
        parcel.setDataPosition(0);
        Task copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        assertEquals(7, copy.getId());
        assertEquals(3, copy.getStatusCode());
        assertEquals("Ann", copy.getAuthor().getName());
    }
}
