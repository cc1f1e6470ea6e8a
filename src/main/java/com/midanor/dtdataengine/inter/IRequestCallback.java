/*
 * Generic over the bean type, so one callback type carries any parsed response or an ErrorMessage.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.info.ErrorMessage;

/**
 * Result callback taken as the last parameter by every repository call. Exactly one of the two
 * methods is called for a finished request.
 */
public interface IRequestCallback<T> {

    void onFetchSuccess(T t);

    void onFetchFail(ErrorMessage errorMessage);
}
