/*
 * Contract for turning a possibly null response entity into a domain model.
 */
package com.zenlevia.data.mapper

interface EntityMapper<Entity, DomainModel> {
    fun entityToModel(entity: Entity?): DomainModel
}
