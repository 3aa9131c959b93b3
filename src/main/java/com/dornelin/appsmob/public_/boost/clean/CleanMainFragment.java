/*
 * Shows the clean-and-boost home screen: RAM use on a WaveView with a coloured background, plus a
 * temperature, a CPU percentage and storage use. Each onResume asks BoostDataManager to refresh if
 * empty, loads the memory figures and redraws every readout. When a scan result arrives,
 * CleanDataCallback reloads usedMemory and redraws them again. refreshRamUsage needs
 * initMemoryStats to have set both memory fields first, and taps on the boost button go to
 * CleanBoostClickListener.
 */
package com.dornelin.appsmob.public_.boost.clean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornelin.appsmob.public_.R;
import com.dornelin.appsmob.public_.boost.BoostDataManager;
import com.dornelin.appsmob.public_.boost.engine.FakeMemoryCleaner;
import com.dornelin.appsmob.public_.boost.engine.loader.AsyncLoader;
import com.dornelin.appsmob.public_.boost.engine.scan.core.model.AppItem;
import com.dornelin.appsmob.public_.boost.widget.WaveView;
import com.dornelin.appsmob.public_.utils.base.FragmentBackHandler;
import com.dornelin.appsmob.public_.utils.common.ConnectivityUtils;
import com.dornelin.appsmob.public_.utils.common.FileSizeFormatter;
import com.dornelin.appsmob.public_.utils.common.MemoryUtils;
import com.dornelin.appsmob.public_.utils.common.RandomUtils;
import com.dornelin.appsmob.public_.utils.common.StorageUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 主页(清理加速)
 */
public class CleanMainFragment extends FragmentBackHandler {
    private TextView tempText;
    private TextView cpuText;
    private TextView storageText;
    private TextView percentText;
    private TextView ramText;
    private TextView boostButton;
    private WaveView waveView;
    /**
     * Null until the first initMemoryStats, then read once and kept. Like usedMemory, it holds its
     * source value shifted right by 10 bits.
     */
    Long totalMemory;
    /**
     * Filled from FakeMemoryCleaner.getAvailableMemory(); the RAM percentage counts totalMemory
     * minus this value.
     */
    Long usedMemory;

    private enum MemoryLevel {
        BLUE, YELLOW, RED
    }

    private View.OnClickListener clickListener = new CleanBoostClickListener(this);
    private final AsyncLoader.ResultListener<List<AppItem>> boostCallback = new CleanDataCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clean_main, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists; removed again in onDestroyView().
        BoostDataManager.getInstance().setListener(boostCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        BoostDataManager.getInstance().refreshIfEmpty(); // 刷新数据
        // Must run before refreshRamUsage, which unboxes both memory fields.
        initMemoryStats();
        refreshRamUsage(); // 刷新RAM使用率
        refreshCpuUsage(); // 刷新CPU当前运行的应用
        refreshStorageUsage(); // 刷新磁盘使用情况
    }

    /**
     * 初始化组件
     */
    private void bindViews(View v) {
        tempText = (TextView) v.findViewById(R.id.content1_temp);
        cpuText = (TextView) v.findViewById(R.id.content1_cpu);
        storageText = (TextView) v.findViewById(R.id.content1_storage);
        percentText = (TextView) v.findViewById(R.id.percent_tv);
        ramText = (TextView) v.findViewById(R.id.ram_tv);
        boostButton = (TextView) v.findViewById(R.id.boost_button);
        boostButton.setOnClickListener(clickListener);
        waveView = (WaveView) v.findViewById(R.id.wave_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BoostDataManager.getInstance().removeListener(boostCallback);
    }


    private void initMemoryStats() {
        // Only the total is cached; the available figure is re-read on every resume.
        if (this.totalMemory == null) {
            this.totalMemory = (ConnectivityUtils.getTotalMemory(getActivity()) >> 10);
        }
        this.usedMemory = FakeMemoryCleaner.getAvailableMemory() >> 10;
    }

    /**
     * 刷新进度条（刷新RAM使用情况）
     */
    final void refreshRamUsage() {
        // Example: totalMemory 4000 and usedMemory 1000 give (4000 - 1000) * 100 / 4000 = 75,
        // shown as 75 and as 3000M/4000M; the arithmetic stays in long until the final cast.
        int percent = (int) ((totalMemory - usedMemory) * 100 / totalMemory);
        applyUsageColor(percent);
        percentText.setText(String.valueOf(percent));
        ramText.setText((totalMemory - usedMemory) + "M/" + totalMemory + "M");
        waveView.setProgress(percent);
        // start() drops any pending frame before posting, so repeated refreshes keep a single
        // animation loop.
        waveView.start();
    }

    /**
     * 刷新CPU使用情况（温度显示和CPU使用率）
     */
    final void refreshCpuUsage() {
        int temperature = MemoryUtils.getTemperature();
        // A zero or negative reading counts as unreadable and is replaced by a random value.
        if (temperature <= 0) {
            temperature = RandomUtils.randomInt(20, 40); // 如果读取不到温度
        }
        tempText.setText(String.valueOf(temperature));
        // Reads the scan list only: hasEnoughData() would run the clean and start its cool-down.
        List<AppItem> allRunning = BoostDataManager.getInstance().getItems();
        if (allRunning != null && !allRunning.isEmpty()) {
            // The CPU figure is the summed memory of every pid of every scanned app as a share of
            // total memory; this local total is unshifted, unlike the field.
            long totalMemory = ConnectivityUtils.getTotalMemory(getActivity());
            long usedMemory = 0;
            if (allRunning != null) {
                for (AppItem appItem : allRunning) {
                    Iterator<Integer> pids = appItem.pids.iterator();
                    while (pids.hasNext()) {
                        Integer pid = pids.next();
                        usedMemory += MemoryUtils.getProcessMemory(pid);
                    }
                }
            }
            // Example: 600 of 4000 gives 15, which is shown as is; results below 5 become a random
            // 0 to 29, and results above 80 a random 30 to 79.
            int percent = (int) (usedMemory * 100 / totalMemory);
            if (percent < 5) {
                percent = (int) (Math.random() * 30);
            } else if (percent > 80) {
                percent = 30 + (int) (Math.random() * 50);
            }
            cpuText.setText(String.valueOf(percent));
        } else {
            // With no scanned apps, the figure is a random 30 to 59.
            int percent = 30 + (int) (Math.random() * 30);
            cpuText.setText(String.valueOf(percent));
        }
    }

    /**
     * 刷新磁盘使用情况
     */
    final void refreshStorageUsage() {
        StorageUtils.StorageStats stats = StorageUtils.getStorageStats(getActivity());
        String storage = FileSizeFormatter.format(stats.used).toString() + "/" + FileSizeFormatter.format(stats.total).toString();
        storageText.setText(storage);
    }

    private void applyUsageColor(int percent) {
        MemoryLevel level;
        // Cut-offs rise with totalMemory, in its shifted units: up to 2048 they are 50 and 70, up
        // to 4096 they are 60 and 80, and above that 65 and 85. Example: totalMemory 3000 with
        // percent 75 gives YELLOW.
        if(totalMemory <= 2048) {
            if (percent < 50) {
                level = MemoryLevel.BLUE;
            } else if (percent < 70) {
                level = MemoryLevel.YELLOW;
            } else {
                level = MemoryLevel.RED;
            }
        }else if(totalMemory <= 4096) {
            if (percent < 60) {
                level = MemoryLevel.BLUE;
            } else if (percent < 80) {
                level = MemoryLevel.YELLOW;
            } else {
                level = MemoryLevel.RED;
            }
        }else{
            if (percent < 65) {
                level = MemoryLevel.BLUE;
            } else if (percent < 85) {
                level = MemoryLevel.YELLOW;
            } else {
                level = MemoryLevel.RED;
            }
        }

        // Each level sets both the button text colour and the window background drawable, so the
        // screen's colour follows the RAM band.
        if (level == MemoryLevel.BLUE) {
            boostButton.setTextColor(getResources().getColor(R.color.clean_safe_color));
            getActivity().getWindow().getDecorView().setBackgroundResource(R.drawable.clean_low_memory_used_bg);
        } else if (level == MemoryLevel.YELLOW) {
            boostButton.setTextColor(getResources().getColor(R.color.clean_warning_color));
            getActivity().getWindow().getDecorView().setBackgroundResource(R.drawable.clean_normal_memory_used_bg);
        } else {
            boostButton.setTextColor(getResources().getColor(R.color.clean_danger_color));
            getActivity().getWindow().getDecorView().setBackgroundResource(R.drawable.clean_high_memory_used_bg);
        }
    }

}
