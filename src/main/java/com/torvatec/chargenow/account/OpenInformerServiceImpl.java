/*
 * Implements the OpenInformer account operations on top of the API access service. Most operations
 * fetch the current user from the user repository, pass it with the caller's arguments to one API
 * call, and subscribe on the I/O scheduler from the scheduler provider. getUserInfo instead maps
 * the repository's user info to an account type. Document downloads go through extractBody, which
 * turns a missing body into a CancelledException, and then either writeBodyToFile or a string
 * read. A file that cannot be written also ends as a CancelledException.
 */
package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.Invoice;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.data.openinformer.UserProfile;
import com.torvatec.chargenow.data.error.CancelledException;
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.account2.User;
import com.torvatec.chargenow.account2.UserRepository;
import com.torvatec.chargenow.app.config.SchedulerProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public final class OpenInformerServiceImpl implements OpenInformerService {
    private final OpenInformerApiAccessService apiAccessService;
    private final UserRepository userService;
    private final SchedulerProvider schedulerProvider;

    public OpenInformerServiceImpl(
            @NotNull OpenInformerApiAccessService openInformerApiAccessService,
            @NotNull UserRepository userService,
            @NotNull SchedulerProvider schedulerProvider) {
        super();
        this.apiAccessService = openInformerApiAccessService;
        this.userService = userService;
        this.schedulerProvider = schedulerProvider;
    }

    // Returns the response body, or throws with the error body's text when there is none.
    private ResponseBody extractBody(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.body();
            // The instanceof test is also false for a null body, so a missing body takes the error
            // path below.
            if (body instanceof ResponseBody) {
                return body;
            }
            ResponseBody errorBody = response.errorBody();
            String message;
            // Falls back to a fixed message when there is no error body or its text is null;
            // reading the text with string() can throw IOException, which the catch below handles.
            if (errorBody == null || (message = errorBody.string()) == null) {
                message = "data fetch failed";
            }
            // Reached for any response without a body, for example a non-successful HTTP response,
            // which Retrofit delivers with a null body and an error body.
            throw new CancelledException(message);
        } catch (IOException ex) {
            // rethrow passes the IOException on unchanged even though this method does not declare
            // it, so it surfaces as an error through the calling map step.
            throw rethrow(ex);
        }
    }

    // Writes the body into directory/filename; returns null when the file could not be written.
    private File writeBodyToFile(ResponseBody body, File directory, String filename) {
        // Any existing file of that name is overwritten, since Okio.sink opens the file for
        // writing without appending.
        File file = new File(directory, filename);
        try {
            // Opening the sink throws FileNotFoundException when the directory is missing or the
            // file cannot be created, which leads to a null return.
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(body.source());
            } catch (Throwable cause) {
                // closeFinally closes the sink while keeping the original failure as the one
                // rethrown, with any close error attached to it as suppressed.
                CloseableKt.closeFinally(sink, cause);
                throw cause;
            }
            // Closing flushes the buffered bytes, so a write error can surface here and still
            // yield null.
            CloseableKt.closeFinally(sink, null);
            return file;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the null returns, so the response body is released
            // whether or not the write succeeded.
            body.close();
        }
    }

    @Override
    @NotNull
    public Single<List<Invoice>> getPendingItems() {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends List<? extends Invoice>>>() {
                    @Override
                    public final Single<? extends List<Invoice>> call(User user) {
                        // The user lookup and the booking request are subscribed on the I/O
                        // scheduler via subscribeOn; an error from either ends the Single.
                        return OpenInformerServiceImpl.this.apiAccessService.listBookings(user);
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<List<ChargingData>> getChargingDataTransactions(@Nullable final Integer offset, @Nullable final Integer limit) {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends List<? extends ChargingData>>>() {
                    @Override
                    public final Single<? extends List<ChargingData>> call(User user) {
                        // Offset and limit are passed through unchanged, including null when the
                        // caller omits them.
                        return OpenInformerServiceImpl.this.apiAccessService.getSessions(user, offset, limit);
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<UserProfile.AccountType> getUserInfo() {
        // Needs no user lookup: the repository's user info is reduced to its account type by the
        // shared UserInfoMapper.
        Single single = this.userService.getUserInfo()
                .map(UserInfoMapper.INSTANCE)
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<List<Contract>> getTariffs() {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends List<? extends Contract>>>() {
                    @Override
                    public final Single<? extends List<Contract>> call(User user) {
                        // The contracts returned here come from the API's listVehicles call.
                        return OpenInformerServiceImpl.this.apiAccessService.listVehicles(user);
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<TariffLabel> getTariffDetails(@NotNull final String tariffId, @NotNull final String currentLocale) {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends TariffLabel>>() {
                    @Override
                    public final Single<? extends TariffLabel> call(User user) {
                        // Tariff id and locale are passed straight to fetchDetails together with
                        // the current user.
                        return OpenInformerServiceImpl.this.apiAccessService.fetchDetails(user, tariffId, currentLocale);
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<Unit> saveInvoice(@NotNull final String locale, @NotNull final File directory, @NotNull final String filename) {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends Response<ResponseBody>>>() {
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(User user) {
                        return OpenInformerServiceImpl.this.apiAccessService.downloadDocument(user, locale);
                    }
                })
                .map(new Func1() {
                    // Stores the document through the same extract and write helpers as
                    // downloadInvoice but discards the File, turning a failed write into an error.
                    public final void saveToFile(Response<ResponseBody> response) {
                        ResponseBody body = OpenInformerServiceImpl.this.extractBody(response);
                        if (OpenInformerServiceImpl.this.writeBodyToFile(body, directory, filename) == null) {
                            throw new CancelledException("data fetch failed");
                        }
                    }

                    @Override
                    public Object call(Object response) {
                        this.saveToFile((Response) response);
                        // Unit signals completion only; the caller already knows where the file is
                        // from directory and filename.
                        return Unit.INSTANCE;
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<File> downloadInvoice(@NotNull final String invoiceId, @NotNull final File directory, @NotNull final String filename) {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends Response<ResponseBody>>>() {
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(User user) {
                        return OpenInformerServiceImpl.this.apiAccessService.fetchBody(user, invoiceId);
                    }
                })
                .map(new Func1<Response<ResponseBody>, File>() {
                    @Override
                    public final File call(Response<ResponseBody> response) {
                        ResponseBody body = OpenInformerServiceImpl.this.extractBody(response);
                        // A null result means the file could not be opened or written; that is
                        // reported as an error rather than emitting null.
                        File file = OpenInformerServiceImpl.this.writeBodyToFile(body, directory, filename);
                        if (file == null) {
                            throw new CancelledException("data fetch failed");
                        }
                        return file;
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    @Override
    @NotNull
    public Single<String> getLocalizedText(@NotNull final String locale) {
        Single single = this.userService.getUser()
                .flatMap(new Func1<User, Single<? extends Response<ResponseBody>>>() {
                    @Override
                    public final Single<? extends Response<ResponseBody>> call(User user) {
                        // The text is the whole body of the fetchInvoice response for the locale.
                        return OpenInformerServiceImpl.this.apiAccessService.fetchInvoice(user, locale);
                    }
                })
                .map(new Func1<Response<ResponseBody>, String>() {
                    @Override
                    public final String call(Response<ResponseBody> response) {
                        try {
                            ResponseBody body = OpenInformerServiceImpl.this.extractBody(response);
                            // string() reads the entire body into memory; an IOException from the
                            // read is rethrown and becomes the Single's error.
                            return body.string();
                        } catch (IOException ex) {
                            throw rethrow(ex);
                        }
                    }
                })
                .subscribeOn(this.schedulerProvider.getIoScheduler());
        return single;
    }

    // Rethrows a checked exception unchanged from a context that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is; the RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
