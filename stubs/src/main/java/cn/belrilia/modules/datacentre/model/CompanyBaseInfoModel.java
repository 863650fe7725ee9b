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
    private String scale;
    private Integer staffCount;
    private java.math.BigDecimal mainOperaIncome;
    private String streetName;
    private String areaDetailName;
    private String registerAddress;
    private Long registerAddressRegionId;
    private Long registerProvinceId;
    private Long registerCityId;
    private Long registerAreaId;
    private Long registerStreetId;
    private Long registerAreaDetailId;
    private String registerAreaDetailName;
    private Integer registerAreaLevel;
    private Long registerType;
    private String registerTypeName;
    private String industryCategoryName;
    private Byte pickupCountSource;
    private String workAddress;
    private Integer punishNum;
    private String legalName;
    private String fatherDept;
    private String companyContactTel;

    /** 企业 id（即 cid） */
    public Long getId() {
        return cid;
    }
    /** 新建企业引导的数据来源 */
    private Integer newCompanyDatasource;
}
