/*
 * Mosby LCE view of crisis DTO lists that also implements PageView and is told whether the latest
 * loaded page is the last one.
 */
package app.crisis;

import com.dalvivel.android.data.api.dto.CrisisDto;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import app.presenter.view.PageView;

import java.util.List;

public interface CrisisListView extends MvpLceView<List<CrisisDto>>, PageView<List<CrisisDto>> {
    void setLastPage(boolean isLastPage);
}
