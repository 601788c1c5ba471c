/*
 * Supplies BrandsMapper from MapperModule.INSTANCE with no inputs, through one shared factory
 * object.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.mapper.BrandsMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapperModule_ProvideBrandsMapperFactory implements Factory<BrandsMapper> {
  @Override
  public BrandsMapper get() {
    return provideBrandsMapper();
  }

  public static MapperModule_ProvideBrandsMapperFactory create() {
    // Always returns the same factory object, built when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static BrandsMapper provideBrandsMapper() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never yields
    // null.
    return Preconditions.checkNotNullFromProvides(MapperModule.INSTANCE.provideBrandsMapper());
  }

  private static final class InstanceHolder {
    private static final MapperModule_ProvideBrandsMapperFactory INSTANCE = new MapperModule_ProvideBrandsMapperFactory();
  }
}
