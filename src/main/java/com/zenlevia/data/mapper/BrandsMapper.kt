/*
 * Turns the data of two brand queries into domain models: a flat list of brand names and slugs,
 * and a list of fashion shows. Every nested link is read with safe calls, so any missing level
 * yields an empty list or null fields rather than an exception.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.AllBrandsWithNoFilterQuery
import com.zenlevia.data.AllBrandsWithSlugQuery
import com.zenlevia.domain.models.Brand
import com.zenlevia.domain.models.Brands
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject

class BrandsMapper : EntityMapper<AllBrandsWithNoFilterQuery.Data, Brands> {

    override fun entityToModel(entity: AllBrandsWithNoFilterQuery.Data?): Brands {
        val list: ArrayList<Brand> = arrayListOf()
        // A null entity or missing list gives an empty Brands, while a null brand entry still adds
        // a Brand whose name and slug are null.
        entity?.allBrands?.brand?.forEach {
            list.add(Brand(name = it?.name, slug = it?.slug))
        }
        return Brands(list)
    }

    fun brandsToFashionShows(entity: AllBrandsWithSlugQuery.Data?): FashionShowsDataObject {

        val list: ArrayList<FashionShow> = arrayListOf()
        // Only content items whose detail fragment is a fashion show are kept, and null items and
        // other content types are dropped.
        entity?.allContent?.content?.forEach { item ->
            item?.fragments?.contentDetail?.let { contentDetail ->
                contentDetail.asFashionShowV2?.let {
                    list.add(
                        FashionShow(
                            id = contentDetail.id,
                            toutImage = it.photosTout?.asImage?.url,
                            brandName = it.brand?.fragments?.brandDetail?.name,
                            brandSlug = it.brand?.fragments?.brandDetail?.slug,
                            seasonName = it.season?.fragments?.seasonDetail?.name,
                            seasonSlug = it.season?.fragments?.seasonDetail?.slug,
                            seasonYear = it.season?.fragments?.seasonDetail?.year,
                            title = it.title,
                            contentUrl = it.url,
                            resizedUrl = it.photosTout?.asImage?.resizedUrl,
                            slug = it.slug
                        )
                    )
                }
            }
        }
        return FashionShowsDataObject(list)
    }
}
