/*
 * Provides the network graph as singletons. The Jackson converter feeds the Retrofit builder, and
 * the BASIC logging interceptor feeds the OkHttp client. provideRetrofit then joins builder and
 * client into the Retrofit instance.
 */
package com.tellania.mobile.tellania.di.modules;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit instance that talks to the server. The server's address is the system
 * property {@value #SERVER_URL}; without it, the stand-in server on this machine is used.
 */
@Module
public class RetrofitModule {
  public static final String SERVER_URL = "tellania.server.url";
  public static final String DEFAULT_SERVER_URL = "http://localhost:18080/";

  @Provides
  @Singleton
  public Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient client) {
    // The client is set before build, so every call made through this Retrofit passes the logging
    // interceptor.
    return builder.client(client).build();
  }

  @Provides
  @Singleton
  public Retrofit.Builder provideRetrofitBuilder(Converter.Factory converterFactory) {
    // The base URL is read from the system property when the builder is provided. A base URL with
    // a path must end in "/", or Retrofit's baseUrl rejects it.
    return new Retrofit.Builder()
        .baseUrl(System.getProperty(SERVER_URL, DEFAULT_SERVER_URL))
        .addConverterFactory(converterFactory);
  }

  @Provides
  @Singleton
  public Converter.Factory provideConverterFactory() {
    return JacksonConverterFactory.create();
  }

  @Provides
  @Singleton
  public HttpLoggingInterceptor provideLogging() {
    // BASIC logs only request and response lines, without headers or bodies.
    return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);
  }

  @Provides
  @Singleton
  public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
    return new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
  }
}
