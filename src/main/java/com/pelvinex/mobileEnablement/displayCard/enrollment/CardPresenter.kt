package com.pelvinex.mobileEnablement.displayCard.enrollment

import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.service.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileEnablement.service.utils.ServiceException
import com.pelvinex.mobileFoundation.dataProvider.Logger

/**
 * Forwards card requests to a data source and reports each outcome to a callback.
 * @param service: CardDataSource - data source
 * @param repository: SessionCallback - receives the results
 **/
class CardPresenter (
    private val service: CardDataSource,
    val repository: SessionCallback): CardRepository{

    /**
     * Set the card's active state.
     * @return Boolean - indicates the success or failure of the operation
     **/
    private suspend fun verifyCard(active: Boolean) = try{
        service.setActive(active)
        repository.onStart(this)
        true
    }catch (exception: Exception){
        Logger.log(exception.message?: "")
        repository.onAuthFailure(this, exception.toResult())
        false
    }

    /**
     * Verify the given code.
     * @param enrollmentId: String - internal Id
     * @param code: String - verification code
     **/
    override suspend fun fetchCard(enrollmentId: String, code: String) = try{
        service.verifyCode(enrollmentId, code)
        repository.onComplete(this)
    }catch (exception: Exception){
        Logger.log(exception.message?: "")
        repository.onError(this, exception.toResult())
    }

    /**
     * Set the card inactive.
     * @return Boolean - indicates the success or failure of the operation
     **/
    override suspend fun isAvailable() = verifyCard(false)

    /**
     * Submit card data, then set the card's active state.
     * @param ppoPAN: String? - card number
     * @param expDate: String? - expiration date
     * @param cvv: String? - CVV code
     * @param fName: String - first name
     * @param lName: String - last name
     * @param active: Boolean - the card's new active state
     **/
    override suspend fun enrollCard(
        ppoPAN: String?, expDate: String?, cvv: String?,
        fName: String?, lName: String?,
        active: Boolean) = try {
        service.submitCard(ppoPAN, expDate, cvv, fName, lName)
        verifyCard(active)
        Unit
    }catch (exception: Exception){
        Logger.log (exception.message ?: "")
        repository.onAuthFailure(this, exception.toResult())
    }

    /**
     * Register a listener for service events.
     * @param token: Token - receives the events
     **/
    override fun setListener(token: Token) = service.setListener(token)

    /**
     * Clear cached cards.
     **/
    override suspend fun refresh(){
        try{
            service.clearCards()
            repository.onCancel(this)
        }catch (e: Exception){
            Logger.log(e.message?: "")
            repository.onFailure(this, e.toResult())
        }
    }

    /**
     * Convert an exception to a failure result.
     * @return NetworkFailure - converted exception
     **/
    private fun Exception.toResult() =
        if(this is ServiceException) NetworkFailure.factory.fromNetworkError(error())
        else NetworkFailure.CustomFailure(message ?: "")
}
