package dev.fennotro.industrialforegoing;

/**
 * Interface para acessar o valor sincronizado do EnergyBar.
 * Deve ser implementada via mixin no EnergyBar.
 */
public interface IEnergyBarSyncView {
  /**
   * Retorna o valor sincronizado de energia para o client.
   * Deve retornar -1 se não estiver disponível.
   */
  int ddss2$getSyncedEnergyOrNeg1();

  /**
   * Retorna o valor sincronizado da capacidade máxima para o client.
   * Deve retornar -1 se não estiver disponível.
   */
  int ddss2$getSyncedCapacityOrNeg1();
}
