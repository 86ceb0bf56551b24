-- Sample rows for the H2 database that stands for the dealer DB2 database.
-- Loaded after src/main/resources/db/schema.sql; it starts from empty tables.
DELETE FROM EMDCS.BTC02010; DELETE FROM EMDCS.BTC01020; DELETE FROM EMDCS.BTC02160;
DELETE FROM EMDCS.BTC02200; DELETE FROM EMDCS.BTC02210; DELETE FROM EMDCS.BTV10010;
DELETE FROM EMDCS.BTC03060;

INSERT INTO EMDCS.BTC02200 (RGN_CD, RGN_NM, CNTRY_CD, TYPE_CD) VALUES
 ('NE', 'Northeast', 'US', 'R'), ('GU', 'Gulf', 'US', 'R'), ('PA', 'Pacific', 'US', 'R'),
 ('MN', 'Norte', 'MX', 'R'), ('MS', 'Sur', 'MX', 'R'),
 ('CE', 'Central Canada', 'CA', 'R'), ('CW', 'Western Canada', 'CA', 'R');

INSERT INTO EMDCS.BTC02210 (TYPE_CD, RGN_CD, DSTRCT_CD, DSTRCT_NM) VALUES
 ('V', 'NE', '01', 'New England'), ('V', 'NE', '02', 'New York'),
 ('V', 'GU', '01', 'Texas'), ('V', 'GU', '02', 'Florida'),
 ('V', 'PA', '01', 'California'), ('V', 'PA', '02', 'Northwest'),
 ('V', 'MN', '01', 'Monterrey'), ('V', 'MN', '02', 'Chihuahua'),
 ('V', 'MS', '01', 'Ciudad de Mexico'), ('V', 'MS', '02', 'Puebla'),
 ('V', 'CE', '01', 'Ontario'), ('V', 'CE', '02', 'Quebec'),
 ('V', 'CW', '01', 'British Columbia'), ('V', 'CW', '02', 'Alberta');

-- Dealers: status A active, R ready to be made inactive
INSERT INTO EMDCS.BTC02010 (DLR_CD, DBA_NM, USED_CAR_FL, MAC_DLR_CD, FCLTY_TYPE_CD, METRO_CD, MCI_DLR_CODE, STATUS_CD, DLR_TYPE_CD) VALUES
 ('10101', 'Boston Motors', 'Y', 'M10101', 'E', 'BOS', NULL, 'A', 'D'),
 ('10102', 'Portland Auto', 'N', 'M10102', 'S', 'POR', NULL, 'A', 'D'),
 ('10201', 'Queens Cars', 'Y', 'M10201', 'S', 'NYC', NULL, 'A', 'D'),
 ('10202', 'Albany Autos', 'N', 'M10202', 'S', 'ALB', NULL, 'R', 'D'),
 ('11101', 'Houston Motors', 'Y', 'M11101', 'E', 'HOU', NULL, 'A', 'D'),
 ('11201', 'Miami Cars', 'N', 'M11201', 'S', 'MIA', NULL, 'A', 'D'),
 ('11202', 'Tampa Autos', 'N', 'M11202', 'S', 'TPA', NULL, 'A', 'D'),
 ('12101', 'Irvine Motors', 'Y', 'M12101', 'S', 'LAX', NULL, 'A', 'D'),
 ('12201', 'Seattle Cars', 'N', 'M12201', 'S', 'SEA', NULL, 'A', 'D'),
 ('20101', 'Autos Monterrey', 'Y', 'M20101', 'S', 'MTY', NULL, 'A', 'D'),
 ('20201', 'Autos Chihuahua', 'N', 'M20201', 'S', 'CUU', NULL, 'A', 'D'),
 ('21101', 'Autos Polanco', 'Y', 'M21101', 'E', 'MEX', NULL, 'A', 'D'),
 ('21201', 'Autos Puebla', 'N', 'M21201', 'S', 'PUE', NULL, 'R', 'D'),
 ('30101', 'Toronto Motors', 'Y', 'M30101', 'S', 'TOR', 'C30101', 'A', 'D'),
 ('30201', 'Montreal Autos', 'N', 'M30201', 'S', 'MTL', 'C30201', 'A', 'D'),
 ('31101', 'Vancouver Cars', 'Y', 'M31101', 'S', 'VAN', 'C31101', 'A', 'D'),
 ('31201', 'Calgary Motors', 'N', 'M31201', 'S', 'CAL', 'C31201', 'A', 'D');

INSERT INTO EMDCS.BTC01020 (LOCTN_CD, ADDR_TYPE_CD, STR1_AD, CITY_NM, ST_CD, ZIP_CD, CNTRY_CD, PHNAC_NO, PHNEXC_NO, PHONE_NO) VALUES
 ('10101', 'ML', '1 Harbor St', 'Boston', 'MA', '021101234', 'US', '617', '555', '0101'),
 ('10102', 'ML', '2 Bay Rd', 'Portland', 'ME', '04101    ', 'US', '207', '555', '0102'),
 ('10201', 'ML', '3 Main St', 'Queens', 'NY', '113541111', 'US', '718', '555', '0201'),
 ('10202', 'ML', '4 State St', 'Albany', 'NY', '122072222', 'US', '518', '555', '0202'),
 ('11101', 'ML', '5 Oak Ave', 'Houston', 'TX', '770023333', 'US', '713', '555', '1101'),
 ('11201', 'ML', '6 Palm Dr', 'Miami', 'FL', '331304444', 'US', '305', '555', '1201'),
 ('11202', 'ML', '7 Bay Blvd', 'Tampa', 'FL', '336025555', 'US', '813', '555', '1202'),
 ('12101', 'ML', '8 Spectrum Dr', 'Irvine', 'CA', '926186666', 'US', '949', '555', '2101'),
 ('12201', 'ML', '9 Pine St', 'Seattle', 'WA', '981017777', 'US', '206', '555', '2201'),
 ('20101', 'ML', 'Av Constitucion 10', 'Monterrey', 'NL', '64000', 'MX', '81', '555', '0101'),
 ('20201', 'ML', 'Av Juarez 20', 'Chihuahua', 'CH', '31000', 'MX', '614', '555', '0201'),
 ('21101', 'ML', 'Av Masaryk 30', 'Ciudad de Mexico', 'DF', '11560', 'MX', '55', '555', '1101'),
 ('21201', 'ML', 'Av Reforma 40', 'Puebla', 'PU', '72000', 'MX', '222', '555', '1201'),
 ('30101', 'ML', '10 King St', 'Toronto', 'ON', 'M5H 2N2', 'CA', '416', '555', '0101'),
 ('30201', 'ML', '20 Rue Ste-Catherine', 'Montreal', 'QC', 'H3B 1A7', 'CA', '514', '555', '0201'),
 ('31101', 'ML', '30 Robson St', 'Vancouver', 'BC', 'V6B 2A1', 'CA', '604', '555', '1101'),
 ('31201', 'ML', '40 Stephen Ave', 'Calgary', 'AB', 'T2P 1G5', 'CA', '403', '555', '1201');

INSERT INTO EMDCS.BTC02160 (DLR_CD, RGN_CD, DSTRCT_CD, TYPE_CD) VALUES
 ('10101', 'NE', '01', 'V'), ('10101', 'NE', '01', 'B'),
 ('10102', 'NE', '01', 'V'), ('10102', 'NE', '01', 'B'),
 ('10201', 'NE', '02', 'V'), ('10201', 'NE', '02', 'B'),
 ('10202', 'NE', '02', 'V'), ('10202', 'NE', '02', 'B'),
 ('11101', 'GU', '01', 'V'), ('11101', 'GU', '01', 'B'),
 ('11201', 'GU', '02', 'V'), ('11201', 'GU', '02', 'B'),
 ('11202', 'GU', '02', 'V'), ('11202', 'GU', '02', 'B'),
 ('12101', 'PA', '01', 'V'), ('12101', 'PA', '01', 'B'),
 ('12201', 'PA', '02', 'V'), ('12201', 'PA', '02', 'B'),
 ('20101', 'MN', '01', 'V'), ('20101', 'MN', '01', 'B'),
 ('20201', 'MN', '02', 'V'), ('20201', 'MN', '02', 'B'),
 ('21101', 'MS', '01', 'V'), ('21101', 'MS', '01', 'B'),
 ('21201', 'MS', '02', 'V'), ('21201', 'MS', '02', 'B'),
 ('30101', 'CE', '01', 'V'),
 ('30201', 'CE', '02', 'V'),
 ('31101', 'CW', '01', 'V'),
 ('31201', 'CW', '02', 'V');

-- Factory-order-only dealers
INSERT INTO EMDCS.BTV10010 (KEY_CD, CNTL_TYPE_CD) VALUES ('11202FOO', 'A5'), ('20201FOO', 'A5');

-- Dealers to be made inactive
INSERT INTO EMDCS.BTC03060 (CDT_VALUE_TX, CDT_SUBSYS_CD, CDT_TBL_TYPE_CD) VALUES ('12201 CLOSING', 'A', 'TD');
