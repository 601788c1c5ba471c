// Part of the stand-in GraphQL server for the app's content APIs: schema building shared by both APIs (scalars, type resolution, field lookup).
package com.dorlador.zenlevia.graphqlserver;

import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherResult;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

final class Wiring {
    private Wiring() {
    }

    /**
     * Builds a schema from an SDL resource. Fields without their own fetcher read the source map under the field's name,
     * or under aliases["Type.field"] / aliases["*.field"]. Abstract types resolve by the record's kind through kinds
     * ("AbstractType:kind" first, then "kind").
     */
    static GraphQLSchema schema(String sdl, Map<String, String> aliases, Map<String, String> kinds, Consumer<RuntimeWiring.Builder> fetchers) {
        TypeResolver resolver = env -> {
            String kind = (String) ((Map<?, ?>) env.getObject()).get("kind");
            String abstractType = ((GraphQLNamedType) GraphQLTypeUtil.unwrapAll(env.getFieldType())).getName();
            return env.getSchema().getObjectType(kinds.getOrDefault(abstractType + ":" + kind, kinds.get(kind)));
        };
        WiringFactory factory = new WiringFactory() {
            @Override
            public boolean providesTypeResolver(InterfaceWiringEnvironment environment) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(InterfaceWiringEnvironment environment) {
                return resolver;
            }

            @Override
            public boolean providesTypeResolver(UnionWiringEnvironment environment) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(UnionWiringEnvironment environment) {
                return resolver;
            }

            @Override
            public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment environment) {
                String field = environment.getFieldDefinition().getName();
                String key = aliases.getOrDefault(environment.getParentType().getName() + "." + field, aliases.getOrDefault("*." + field, field));
                return env -> env.getSource() instanceof Map<?, ?> m ? m.get(key) : null;
            }
        };
        RuntimeWiring.Builder b = RuntimeWiring.newRuntimeWiring().wiringFactory(factory);
        for (String name : new String[]{"Date", "Uri", "FormattedText"}) b.scalar(text(name));
        fetchers.accept(b);
        try (var in = new InputStreamReader(Wiring.class.getResourceAsStream("/" + sdl), StandardCharsets.UTF_8)) {
            return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(in), b.build());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(sdl + " unreadable", e);
        }
    }

    /** A scalar carried as text both ways (dates, URIs, Markdown). */
    private static GraphQLScalarType text(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, String>() {
            @Override
            public String serialize(Object value, GraphQLContext context, Locale locale) {
                return value.toString();
            }

            @Override
            public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                return input.toString();
            }

            @Override
            public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                return input instanceof StringValue s ? s.getValue() : input.toString();
            }
        }).build();
    }

    /** A field answer of null plus one GraphQL error whose extensions.code names the failure. */
    static DataFetcherResult<Object> fail(DataFetchingEnvironment env, String code, String message) {
        return DataFetcherResult.newResult().error(GraphqlErrorBuilder.newError(env).message(message).extensions(Map.of("code", code)).build()).build();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> src(DataFetchingEnvironment env) {
        return (Map<String, Object>) env.getSource();
    }
}
