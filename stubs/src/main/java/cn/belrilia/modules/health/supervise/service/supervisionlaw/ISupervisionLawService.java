// Stand-in for cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.supervisionlaw;

public interface ISupervisionLawService {
    Integer countSupInfoByCidAndYear(Long cid, Integer year);
    Integer countLawInfoByCidAndYear(Long cid, Integer year);
    Integer countPenalty(Long cid, Integer year);
}
