// Stand-in for cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model.supervise;

import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import lombok.Data;

@Data
public class CompanySuperviseModel extends CompanyBaseInfoModel implements java.io.Serializable {
    private Long id;
    private Byte businessState;
    private Byte irsBusinessState;
    @Desensitization(DesensitizationType.MOBILE_PHONE)
    private String mainLeaderTel;
    private String provinceName;
    private Long areaDetailId;
    private Byte belongType;
    private Boolean isTest;
    private Boolean superviseIsHide = false;
    /** 入库（定级）时间 */
    private java.util.Date gradeCreateDate;
    private Integer occupationalRiskClassify;
    private String scale;
    private Long registerType;
    /** 是否展示受害人 */
    private Boolean isShowVictims;
}
