package com.telmeno.explore.network.clients;

import com.telmeno.explore.model.BookingState;
import com.telmeno.explore.model.FilteredMicroMomentsModel;
import com.telmeno.explore.model.MicroMoment;
import com.telmeno.explore.network.Resource;

import fragment.CategoryDetails;
import fragment.TagDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import type.MicroMomentFilter;

public interface MicroMomentsClient {
    void checkMicroMomentsSaved(List<String> microMomentIds, final Function1<? super Boolean, Unit> callback);

    void deleteMicroMoment(String moment_id, final Function1<? super Boolean, Unit> booleanhandler);

    void fetchAllMicroMoments(Function2<? super Resource<List<CategoryDetails>>, ? super Resource<List<TagDetails>>, Unit> dataHandler);

    void fetchMicroMoments(int limit, int offset, List<String> tagIds, List<String> categoryIds, List<String> excludedTagIds, List<? extends BookingState> statuses, List<String> excludeIds, boolean overdue, boolean isReadMoment, List<String> languageCodes, Function1<? super Resource<List<MicroMoment>>, Unit> loadStatus, final MicroMomentFilter filters);

    void fetchMicroMomentsByFilter(int limit, int offset, List<String> tagIds, List<String> categoryIds, List<String> excludedTagIds, List<? extends BookingState> statuses, List<String> excludeIds, boolean overdue, List<String> languageCodes, Function1<? super Resource<FilteredMicroMomentsModel>, Unit> microMomentshandler, MicroMomentFilter tagfilter, boolean filterCount);

    void fetchMicroMomentsByIds(List<String> microMomentIds, final Function1<? super Resource<List<MicroMoment>>, Unit> callback);

    void fetchMicroMomentTags(Function1<? super Resource<List<String>>, Unit> dataHandler);

    void getRelatedMicroMoments(int limit, int offset, String moment_id, List<String> tagIds, List<? extends BookingState> statuses, Function1<? super Resource<List<MicroMoment>>, Unit> microMoments);

    void removeMicroMoments(List<String> microMomentIds, final Function1<? super Boolean, Unit> callback);

    /**
     * Default-argument helpers. Each bit of mask stands for one parameter, counted in declared
     * order after client. A set bit means the caller omitted that argument, and it is replaced by
     * its default.
     */
    final class MicroMomentsClientDefaults {
        /**
         * Bit 1024 (loadStatus) has no default, so the callback is always used as passed. For
         * example, mask 3 gives limit 1000 and offset 0, and everything else is kept.
         */
        public static void fetchMicroMoments(MicroMomentsClient client, int limit, int offset, List tagIds, List categoryIds, List excludedTagIds, List statuses, List excludeIds, boolean overdue, boolean isReadMoment, List languageCodes, Function1 loadStatus, MicroMomentFilter filters, int mask, Object marker) {
            // A non-null marker signals a super call, which this path always rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMicroMoments");
            } else {
                if ((mask & 1) != 0) {
                    limit = 1000;
                }

                if ((mask & 2) != 0) {
                    offset = 0;
                }

                if ((mask & 4) != 0) {
                    tagIds = (List) null;
                }

                if ((mask & 8) != 0) {
                    categoryIds = (List) null;
                }

                if ((mask & 16) != 0) {
                    excludedTagIds = (List) null;
                }

                if ((mask & 32) != 0) {
                    statuses = (List) null;
                }

                if ((mask & 64) != 0) {
                    excludeIds = (List) null;
                }

                if ((mask & 128) != 0) {
                    overdue = false;
                }

                if ((mask & 256) != 0) {
                    // Unlike overdue, an omitted isReadMoment defaults to true.
                    isReadMoment = true;
                }

                if ((mask & 512) != 0) {
                    // Omitted language codes become an empty list, not null as the other lists do.
                    languageCodes = CollectionsKt.emptyList();
                }

                if ((mask & 2048) != 0) {
                    filters = (MicroMomentFilter) null;
                }

                client.fetchMicroMoments(limit, offset, tagIds, categoryIds, excludedTagIds, statuses, excludeIds, overdue, isReadMoment, languageCodes, loadStatus, filters);
            }
        }

        /**
         * Bit 512 (the handler) has no default. Bit 1024 is tagfilter and bit 2048 is filterCount,
         * so the bit numbers differ from fetchMicroMoments.
         */
        public static void fetchMicroMomentsByFilter(MicroMomentsClient client, int limit, int offset, List tagIds, List categoryIds, List excludedTagIds, List statuses, List excludeIds, boolean overdue, List languageCodes, Function1 microMomentshandler, MicroMomentFilter tagfilter, boolean filterCount, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMicroMomentsByFilter");
            } else {
                if ((mask & 1) != 0) {
                    limit = 1000;
                }

                if ((mask & 2) != 0) {
                    offset = 0;
                }

                if ((mask & 4) != 0) {
                    tagIds = (List) null;
                }

                if ((mask & 8) != 0) {
                    categoryIds = (List) null;
                }

                if ((mask & 16) != 0) {
                    excludedTagIds = (List) null;
                }

                if ((mask & 32) != 0) {
                    statuses = (List) null;
                }

                if ((mask & 64) != 0) {
                    excludeIds = (List) null;
                }

                if ((mask & 128) != 0) {
                    overdue = false;
                }

                if ((mask & 256) != 0) {
                    // Omitted language codes become an empty list rather than null.
                    languageCodes = CollectionsKt.emptyList();
                }

                if ((mask & 1024) != 0) {
                    tagfilter = (MicroMomentFilter) null;
                }

                if ((mask & 2048) != 0) {
                    // An omitted filterCount defaults to true.
                    filterCount = true;
                }

                client.fetchMicroMomentsByFilter(limit, offset, tagIds, categoryIds, excludedTagIds, statuses, excludeIds, overdue, languageCodes, microMomentshandler, tagfilter, filterCount);
            }
        }

        /**
         * Only limit (bit 1) and statuses (bit 16) have defaults. Offset, moment_id, tagIds and
         * the callback are always used as passed, even when their bits are set.
         */
        public static void getRelatedMicroMoments(MicroMomentsClient client, int limit, int offset, String moment_id, List tagIds, List statuses, Function1 microMoments, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRelatedMicroMoments");
            } else {
                if ((mask & 1) != 0) {
                    // An omitted limit asks for three related moments.
                    limit = 3;
                }

                if ((mask & 16) != 0) {
                    statuses = (List) null;
                }

                client.getRelatedMicroMoments(limit, offset, moment_id, tagIds, statuses, microMoments);
            }
        }
    }
}
