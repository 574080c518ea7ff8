// Stand-in for the AWS Android SDK's CognitoCachingCredentialsProvider (it takes the place of the
// SDK's class on the class path): no sign-in service is asked; it hands the S3 client fixed local
// credentials ("local-access-key" / "local-secret-key") for the stub back end.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {

    static final String ACCESS_KEY = "local-access-key";
    static final String SECRET_KEY = "local-secret-key";

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }

    @Override
    public AWSCredentials getCredentials() {
        return new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);
    }

    /** Nothing to refresh: the local credentials never expire. */
    @Override
    public void refresh() {
    }
}
