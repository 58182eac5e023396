package app.crisis;

import com.dalvivel.android.data.api.dto.CrisisDto;

import f.h.a.c.g.d_2;

import java.util.List;

/**
 * setLastPage receives true when the loaded page's hasMore is false.
 */
public interface CrisisListView extends d_2<List<CrisisDto>> {
    void setLastPage(boolean isLastPage);
}
