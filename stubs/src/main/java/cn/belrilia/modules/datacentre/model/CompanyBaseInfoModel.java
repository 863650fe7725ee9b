// Stand-in for cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.model;

import lombok.Data;

@Data
public class CompanyBaseInfoModel implements java.io.Serializable {
    private Long cid;
    private String name;
    private String unifiedSocialCc;
    private Long areaId;
    private Long areaDetailId;
    private Long cityId;
    private Boolean isExistRadioactivity;
    private Boolean isDec;
    private Integer dataSource;
    private String logoFileUrl;
    private Integer victimsIdentify;
    private Integer pickupCount;
    private Integer companyType;
    private Integer creditSupervise;
    private Long industryCategory;
    private Long provinceId;
    private Long streetId;
    private Integer areaLevel;
    private Long id;
    /** 新建企业引导的数据来源 */
    private Integer newCompanyDatasource;
}
