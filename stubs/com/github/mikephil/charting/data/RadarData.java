// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the data sets of a
// radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> mDataSets;

    public RadarData(List<IRadarDataSet> dataSets) {
        mDataSets = dataSets != null ? new ArrayList<>(dataSets) : new ArrayList<IRadarDataSet>();
    }

    public List<IRadarDataSet> getDataSets() {
        return mDataSets;
    }
}
