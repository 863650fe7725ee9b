// Stand-in for cn.belrilia.modules.datacentre.model.CompanyInfoCheckVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model;

import lombok.Data;

/** 企业基础信息校验结果 */
@Data
public class CompanyInfoCheckVo implements java.io.Serializable {
    private Boolean areaIdIsNull;
    private Boolean areaIdNotPreciseStreet;
    private Boolean registerAddressRegionIdIsNull;
    private Boolean registerAddressRegionIdNotPreciseStreet;
    private Boolean registerAddressIsNull;
    private Boolean workAddressIsNull;
    private Boolean industryCategoryIsNull;
    private Boolean industryCategoryNotPreciseFinalLevel;
    private Boolean unifiedSocialCcIsNull;
    private Boolean unifiedSocialCcFormatError;
    private Boolean scaleIsNull;
    private Boolean legalCardIdIsNull;
    private Boolean manageOrgIsNull;
    private Boolean staffCountIsNull;
    private Boolean staffCountLessPickupCount;
    private Boolean staffCountLessPickupCountZyb;
    private Boolean staffCountLessPickupCountJg;
    private Boolean identifyRealNumIsNullLess;
    private Boolean identifyRealNumAbnormalLess;
    private Boolean identifyRealNumIsNullGreater;
    private Boolean identifyRealNumAbnormalGreater;
    private Boolean isWrong;
}
