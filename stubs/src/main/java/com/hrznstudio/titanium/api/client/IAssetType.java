// Stand-in for Titanium IAssetType: names a kind of screen asset (compared by identity).
package com.hrznstudio.titanium.api.client;

public interface IAssetType<T> {
}
