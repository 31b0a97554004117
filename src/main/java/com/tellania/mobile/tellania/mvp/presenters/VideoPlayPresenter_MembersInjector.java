/*
 * Copies a TellaNiaService and an ObjectMapper from two providers into the matching fields of a
 * VideoPlayPresenter. injectMembers sets both fields on one instance, while the static
 * injectTellaNiaService and injectMapper set one field each. Every call asks the provider's get
 * for the value it assigns.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayPresenter_MembersInjector implements MembersInjector<VideoPlayPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public VideoPlayPresenter_MembersInjector(
      Provider<TellaNiaService> tellaNiaServiceProvider,
      Provider<ObjectMapper> mapperProvider) {
    // These asserts reject null providers only when Java assertions are enabled at runtime.
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<VideoPlayPresenter> create(
      Provider<TellaNiaService> tellaNiaServiceProvider,
      Provider<ObjectMapper> mapperProvider) {
    return new VideoPlayPresenter_MembersInjector(tellaNiaServiceProvider, mapperProvider);
  }

  @Override
  public void injectMembers(VideoPlayPresenter instance) {
    // A null instance fails here before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tellaNiaService = tellaNiaServiceProvider.get();
    instance.mapper = mapperProvider.get();
  }

  /**
   * Unlike injectMembers, this helper has no null check on the instance.
   */
  public static void injectTellaNiaService(
      VideoPlayPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  public static void injectMapper(
      VideoPlayPresenter instance, Provider<ObjectMapper> mapperProvider) {
    instance.mapper = mapperProvider.get();
  }
}
