// Stand-in for cn.belrilia.modules.health.vo.outdata.checkplan.CheckPlanImportParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.outdata.checkplan;

import lombok.Data;

@Data
public class CheckPlanImportParam implements java.io.Serializable {
    private String checkWorkNo;
    private String comCode;
    private String checkDateBeginStr;
    private String checkDateEndStr;
    private String thirdOrgName;
    private java.util.List<FileParam> checkReportFiles;
    private java.util.List<FileParam> contractFiles;
    private java.util.List<FileParam> checkPointMapFiles;
    private java.util.List<FileParam> checkResultCertificateFiles;
    private String projectAreaName;
    private String giveReportDateStr;
    private String checkWorkName;
    private String checkReportName;
}
