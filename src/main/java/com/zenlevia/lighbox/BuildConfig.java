package com.zenlevia.lighbox;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.zenlevia.lighbox";

  public static final String BASE_URL = "https://www.fashion-shows.example/";

  public static final String BASE_URL_GQL = "https://graphql.fashion-shows.example/graphql";
}
