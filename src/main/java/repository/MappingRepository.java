package repository;

import androidx.annotation.NonNull;

/** A source of raw values (K) and the mapper that turns them into the values read (V). */
public final class MappingRepository<K, V> {
    public final RemoteSource source;
    public final UpdateInfoMapper mapper;

    public MappingRepository(@NonNull RemoteSource source, @NonNull UpdateInfoMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }
}
