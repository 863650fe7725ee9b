// Stand-in for cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.base.occriskfactor;

public interface IOccupationalRiskFactorsService {
    String getWarnings(Long harmId);
}
