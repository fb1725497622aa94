// Stand-in for Google Play services' OnCompleteListener (sign-in service, not rebuilt here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
