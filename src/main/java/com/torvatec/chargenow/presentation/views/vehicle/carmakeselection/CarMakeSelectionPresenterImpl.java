/*
 * Turns load requests into car make selection states. loadCarModels pushes a cache flag into a
 * relay. The pipeline built in the constructor answers each flag with either the stored model list
 * or a list from the route repository. It keeps the models whose make is in an allowlist resource
 * and groups them by make into a CarModelsOfMakeList, while a failure becomes a CarModelsError.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.abrp.CarModel;
import com.torvatec.chargenow.app.config.SchedulerProvider;
import com.torvatec.chargenow.route.RouteRepository;
import com.torvatec.chargenow.selectedcar.SelectedCarStore;
import com.torvatec.chargenow.usercar.MakeSpecificCarModels;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Func1;

public final class CarMakeSelectionPresenterImpl implements CarMakeSelectionPresenter {
    /**
     * As a PublishRelay it hands flags only to current subscribers, so a flag sent before
     * observeStates is subscribed is lost.
     */
    private final PublishRelay<Boolean> useCacheRelay;
    private final RouteRepository tripPlanningService;
    private final List<Observable<? extends CarMakeSelectionState>> sources;
    private final Observable<CarMakeSelectionState> carModelStates;
    /**
     * Raw list from the last load, before filtering; it starts empty, so a cached load before any
     * fetch still goes to the repository.
     */
    private List<CarModel> carModels;
    private final SchedulerProvider scheduler;

    public CarMakeSelectionPresenterImpl(@NotNull RouteRepository tripPlanningService, @NotNull SelectedCarStore userCarService, @NotNull SchedulerProvider scheduler) {
        super();
        this.tripPlanningService = tripPlanningService;
        this.scheduler = scheduler;
        this.useCacheRelay = PublishRelay.create();
        this.carModels = CollectionsKt.emptyList();
        // Example: loadCarModels(true) after 40 models were stored re-emits those 40 with no
        // repository call, while false, or true with an empty list, subscribes to
        // observeWaypoints; flatMap merges inner streams, so overlapping loads can both emit.
        Observable carModelStates = this.useCacheRelay.flatMap(new Func1<Boolean, Observable<? extends List<? extends CarModel>>>() {
            @Override
            public final Observable<? extends List<CarModel>> call(Boolean bl) {
                // Reuse the last loaded models when the cache is requested and filled
                return bl.booleanValue() && !CarMakeSelectionPresenterImpl.this.carModels.isEmpty() ? Observable.just(CarMakeSelectionPresenterImpl.this.carModels) : CarMakeSelectionPresenterImpl.this.tripPlanningService.observeWaypoints();
            }
        }).map(new Func1() {
            public final CarMakeSelectionState call(List<CarModel> carModels) {
                // Stores the unfiltered list, so a later cached load filters and groups it again
                // from scratch.
                CarMakeSelectionPresenterImpl.this.carModels = carModels;
                // Keep only allowed makes, sort by make and group the models per make
                Collection allowedCarModels = new ArrayList();
                Iterator<CarModel> iterator = carModels.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    CarModel it = (CarModel) element;
                    // The allowlist array is read from resources for each model; a model whose
                    // make is not in it is dropped.
                    if (ArraysKt.contains(ResourceHelper.getStringArray$default(ResourceHelper.INSTANCE, R.array.CAR_MAKE_ALLOWLIST, null, 2, null), it.getMake())) {
                        allowedCarModels.add(element);
                    }
                }
                // Orders by make only; the Kotlin sort is stable, so models of one make keep their
                // incoming order.
                Iterable sortedCarModels = CollectionsKt.sortedWith(allowedCarModels, new CarModelNameComparator());
                // HashSet.add returns false for a make already seen, so distinctMakeModels keeps
                // the first model of each make, in sorted order.
                HashSet makes = new HashSet();
                ArrayList distinctMakeModels = new ArrayList();
                for (Object element : sortedCarModels) {
                    if (makes.add(((CarModel) element).getMake())) {
                        distinctMakeModels.add(element);
                    }
                }
                // For each distinct make, the whole sorted list is scanned again. Example: Audi
                // A3, BMW i3, Audi Q4 sort to A3, Q4, i3 and give groups [A3, Q4] and [i3].
                ArrayList modelsByMake = new ArrayList(CollectionsKt.collectionSizeOrDefault(distinctMakeModels, 10));
                for (CarModel makeModel : (ArrayList<CarModel>) distinctMakeModels) {
                    Collection modelsOfMake = new ArrayList();
                    for (Object element : sortedCarModels) {
                        if (Intrinsics.areEqual(((CarModel) element).getMake(), makeModel.getMake())) {
                            modelsOfMake.add(element);
                        }
                    }
                    modelsByMake.add(modelsOfMake);
                }
                ArrayList<MakeSpecificCarModels> carModelsByMake = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modelsByMake, 10));
                for (List models : (ArrayList<List>) modelsByMake) {
                    // Every group contains at least its own representative model, so first cannot
                    // fail.
                    carModelsByMake.add(new MakeSpecificCarModels(((CarModel) CollectionsKt.first(models)).getMake(), models));
                }
                // An empty or fully filtered list gives a state with no groups, not an error.
                return new CarMakeSelectionState.CarModelsOfMakeList(carModelsByMake);
            }

            @Override
            public Object call(Object object) {
                // Untyped entry point that map calls; it casts the input and delegates to the
                // typed call.
                return call((List) object);
            }
        }).onErrorReturn(ErrorStateMapper.INSTANCE);
        // The onErrorReturn above emits one CarModelsError and then completes, so later
        // loadCarModels calls yield no further states on that subscription.
        this.carModelStates = carModelStates;
        this.sources = CollectionsKt.listOf(this.carModelStates);
    }

    @Override
    @NotNull
    public Observable<CarMakeSelectionState> observeStates() {
        // Each subscription builds its own chain from the relay, and all chains write the shared
        // carModels field.
        Observable observable = Observable.merge(this.sources).observeOn(this.scheduler.getMainScheduler());
        return observable;
    }

    @Override
    public void loadCarModels(boolean useCache) {
        // Emits synchronously to current subscribers only.
        this.useCacheRelay.call(useCache);
    }
}
