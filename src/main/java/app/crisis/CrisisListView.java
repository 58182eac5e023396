package app.crisis;

import com.dalvivel.android.data.api.dto.CrisisDto;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * setLastPage receives true when the loaded page's hasMore is false.
 */
public interface CrisisListView extends MvpLceView<List<CrisisDto>> {
    void setLastPage(boolean isLastPage);
}
