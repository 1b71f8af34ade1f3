/*
 * On each invoke, builds a new object chosen by kind. Kind 0 gives a UserAddressViewModelFactory,
 * kind 1 gives what JsonElementSerializer.b returns, and any other kind gives a DiskCache in the
 * coil3_disk_cache directory sized from the volume's total capacity.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import android.os.StatFs;

import java.io.File;

import cache.DiskCache;
import cache.HistoryState;
import filesystem.DirectoryPath;
import filesystem.FileSystems;
import kotlin.jvm.functions.Function0;
import jp.co.weltalin.android.apps.transit.ui.viewmodel.UserAddressViewModel;
import kotlinx.serialization.json.JsonElementSerializer;
import ranges.InterpolationUtils;

public final class ServiceProvider implements Function0 {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    @Override // function.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new UserAddressViewModel.UserAddressViewModelFactory();
            case 1:
                return JsonElementSerializer.b();
            default:
                // ディスク容量に対する割合からキャッシュの上限サイズを決める
                HistoryState.Builder builder = new HistoryState.Builder();
                DirectoryPath cacheDirectory = FileSystems.SYSTEM.directory("coil3_disk_cache");
                double maxSizePercent = builder.maxSizePercent;
                long cacheSize = 0;
                // A fraction of 0 or less skips the size lookup and leaves the cache size at 0.
                if (maxSizePercent > 0.0d) {
                    try {
                        File file = cacheDirectory.toFile();
                        // The directory is created first, because StatFs needs an existing path.
                        file.mkdir();
                        StatFs statFs = new StatFs(file.getAbsolutePath());
                        long blockCountLong = statFs.getBlockCountLong();
                        // Total bytes are block size times block count. For example, a 0.02
                        // fraction of 10,000,000,000 bytes gives 200,000,000, which is then
                        // bounded by minSize and maxSize.
                        cacheSize = InterpolationUtils.clamp((long) (maxSizePercent * (statFs.getBlockSizeLong() * blockCountLong)), builder.minSize, builder.maxSize);
                    } catch (Exception e) {
                        // Any failure, including StatFs rejecting the path, falls back to minSize.
                        cacheSize = builder.minSize;
                    }
                }
                return new DiskCache(cacheSize, builder.fileSystem, cacheDirectory, builder.cleanupDispatcher);
        }
    }
}
