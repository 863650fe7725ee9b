// Stand-in for cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company.grade;

public interface ICompanyGradeV3Service {
}
