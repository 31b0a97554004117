/*
 * Gives a RepositoriesPresenter its service and mapper by asking each provider for a value at
 * injection time. create builds an injector from the two providers. injectMembers sets both
 * fields, the service first. Each static helper sets one field on an instance the caller supplies.
 */
package com.tellania.mobile.tellania.mvp.presenters;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tellania.mobile.tellania.mvp.TellaNiaService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills tellaNiaService and mapper on a RepositoriesPresenter, one provider per field.
 */
public final class RepositoriesPresenter_MembersInjector implements MembersInjector<RepositoriesPresenter> {
  private final Provider<TellaNiaService> tellaNiaServiceProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public RepositoriesPresenter_MembersInjector(Provider<TellaNiaService> tellaNiaServiceProvider, Provider<ObjectMapper> mapperProvider) {  
    assert tellaNiaServiceProvider != null;
    this.tellaNiaServiceProvider = tellaNiaServiceProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  public static MembersInjector<RepositoriesPresenter> create(Provider<TellaNiaService> tellaNiaServiceProvider, Provider<ObjectMapper> mapperProvider) {  
      return new RepositoriesPresenter_MembersInjector(tellaNiaServiceProvider, mapperProvider);
  }

  @Override
  public void injectMembers(RepositoriesPresenter instance) {  
    // A null presenter fails here, before either provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tellaNiaService = tellaNiaServiceProvider.get();
    // The mapper is fetched after the service, so if the mapper provider throws, the service field
    // is already set.
    instance.mapper = mapperProvider.get();
  }

  public static void injectTellaNiaService(RepositoriesPresenter instance, Provider<TellaNiaService> tellaNiaServiceProvider) {  
    instance.tellaNiaService = tellaNiaServiceProvider.get();
  }

  /**
   * There is no null check: for a null instance Java evaluates mapperProvider.get() first, then
   * throws NullPointerException on the assignment.
   */
  public static void injectMapper(RepositoriesPresenter instance, Provider<ObjectMapper> mapperProvider) {  
    instance.mapper = mapperProvider.get();
  }
}
