/*
 * Carries the parameters of a second verification as a read-only value built through Builder. The
 * builder's setters return the builder so calls can be chained, and build copies all six fields
 * into a new object that has getters only.
 */
package com.bytedance.bdturing.twiceverify;

/**
 * 二次验证参数.
 */

public class VerifyParams {
  /**
   * The constructor overwrites these initializers, so the values always come from Builder, whose
   * defaults are type 0, code -1 and null strings.
   */
  private int type = 0;
  private int code = -1;
  private String token;
  private String url;
  private String subject;
  private String challenge;

  private VerifyParams(Builder builder) {
    this.type = builder.type;
    this.code = builder.code;
    this.token = builder.token;
    this.url = builder.url;
    this.subject = builder.subject;
    this.challenge = builder.challenge;
  }

  public int getCode() {
    return code;
  }

  public String getSubject() {
    return subject;
  }

  public String getChallenge() {
    return challenge;
  }

  public String getUrl() {
    return url;
  }

  public String getToken() {
    return token;
  }

  public int getType() {
    return type;
  }

  public static class Builder {
    private int type = 0;
    private int code = -1;
    private String token;
    private String url;
    private String subject;
    private String challenge;

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setCode(int code) {
      this.code = code;
      return this;
    }

    public Builder setToken(String token) {
      this.token = token;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setSubject(String subject) {
      this.subject = subject;
      return this;
    }

    public Builder setChallenge(String challenge) {
      this.challenge = challenge;
      return this;
    }

    /**
     * Each call makes a new object from the builder's current values, so a builder can be changed
     * and built again without altering earlier results; with only setCode(5), build gives type 0,
     * code 5 and null strings.
     */
    public VerifyParams build() {
      return new VerifyParams(this);
    }

  }
}
