-- Database of the access-control service: the tables and columns that access.db.SQLServer reads and writes.
CREATE DATABASE IF NOT EXISTS bigdatadev DEFAULT CHARACTER SET utf8mb4;
USE bigdatadev;

CREATE TABLE IF NOT EXISTS userinfo (
	userId INT PRIMARY KEY,
	userName VARCHAR(64),
	company VARCHAR(128),
	department VARCHAR(128),
	profession VARCHAR(128),
	hobby VARCHAR(128),
	type VARCHAR(64),
	plate VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS ip_reg (
	ipId INT AUTO_INCREMENT PRIMARY KEY,
	company VARCHAR(128),
	partment VARCHAR(128),
	ipName VARCHAR(128),
	ipRegexp VARCHAR(255),
	description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS geo_coord (
	geoCoordId INT AUTO_INCREMENT PRIMARY KEY,
	company VARCHAR(128),
	point VARCHAR(255),
	description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS ac_policy (
	pid INT AUTO_INCREMENT PRIMARY KEY,
	ptype VARCHAR(16),
	operation VARCHAR(64),
	attributes TEXT,
	vectors TEXT,
	attributesNum INT,
	vectorsLength INT,
	description VARCHAR(255),
	xmlUrl VARCHAR(255),
	ownerId INT,
	policyName VARCHAR(128)
);

CREATE TABLE IF NOT EXISTS datainfo (
	dataId VARCHAR(64) PRIMARY KEY,
	policyId VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS ac_api_policy (
	apiName VARCHAR(128) PRIMARY KEY,
	policyId VARCHAR(255)
);
-- a policy of several operations links the comma list of its ids, as datainfo.policyId does
ALTER TABLE ac_api_policy MODIFY policyId VARCHAR(255);
