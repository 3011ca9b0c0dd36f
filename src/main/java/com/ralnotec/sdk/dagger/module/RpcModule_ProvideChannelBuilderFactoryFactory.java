/*
 * Exposes RpcModule.provideChannelBuilderFactory as a Factory<IChannelBuilderFactory>. It needs no
 * Provider because that module method takes no arguments.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RpcModule_ProvideChannelBuilderFactoryFactory implements Factory<IChannelBuilderFactory> {
    public final RpcModule module;

    public RpcModule_ProvideChannelBuilderFactoryFactory(RpcModule module) {
        this.module = module;
    }

    /**
     * Every call goes through the module, which reads the server host and SDK environment from
     * NucleiApplication again and returns a new GrpcChannelBuilderFactory. A null return throws
     * NullPointerException.
     */
    @Override
    public IChannelBuilderFactory get() {
        return Preconditions.checkNotNull(
                module.provideChannelBuilderFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideChannelBuilderFactoryFactory create(RpcModule module) {
        return new RpcModule_ProvideChannelBuilderFactoryFactory(module);
    }

    public static IChannelBuilderFactory provideChannelBuilderFactory(RpcModule instance) {
        return Preconditions.checkNotNull(
                instance.provideChannelBuilderFactory(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
